package dev.solbevan.mo_mana.ground;

import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.manipulation.ManaManipulation;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Pairings of a ground effect with a manipulation: destabilize on wet ground gives {@link
 * #CONDUCTION conduction}, mobilize on frozen ground gives {@link #SHATTER shatter}, and mobilize
 * on burning ground gives {@link #FANNED fanned}. Each has a configurable multiplier and its own
 * particle and sound cue.
 */
public enum GroundSynergy {
    /**
     * Volume and pitch are the last two arguments; particle and sound are suppliers so the
     * registry values are read only when the cue plays.
     */
    CONDUCTION("destabilize", GroundEffectType::isWater, () -> ParticleTypes.ELECTRIC_SPARK, () -> SoundEvents.LIGHTNING_BOLT_IMPACT, 0.7f, 1.6f) {
        @Override public double multiplier() { return MoManaConfig.get().groundEffects.wetDestabilizeMultiplier; }
    },
    SHATTER("mobilize", ground -> ground == GroundEffectType.FROZEN, () -> ParticleTypes.SNOWFLAKE, () -> SoundEvents.GLASS_BREAK, 0.9f, 0.8f) {
        @Override public double multiplier() { return MoManaConfig.get().groundEffects.frozenSlamMultiplier; }
    },
    FANNED("mobilize", ground -> ground == GroundEffectType.BURNING, () -> ParticleTypes.FLAME, () -> SoundEvents.FIRECHARGE_USE, 1.0f, 0.8f) {
        @Override public double multiplier() { return MoManaConfig.get().groundEffects.burningFanMultiplier; }
    };

    private final String manipulationPath;
    /**
     * Conduction accepts any ground that GroundEffectType counts as water, while the other two
     * accept one exact type.
     */
    private final Predicate<GroundEffectType> ground;
    private final Supplier<ParticleOptions> particle;
    private final Supplier<SoundEvent> sound;
    private final float volume;
    private final float pitch;

    GroundSynergy(String manipulationPath, Predicate<GroundEffectType> ground, Supplier<ParticleOptions> particle, Supplier<SoundEvent> sound, float volume, float pitch) {
        this.manipulationPath = manipulationPath;
        this.ground = ground;
        this.particle = particle;
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** The per-synergy multiplier, read from the config. */
    public abstract double multiplier();

    public Component displayName() {
        // The key comes from the constant name, so renaming a constant changes its translation
        // key.
        return Component.translatable("synergy.mo_mana." + this.name().toLowerCase(Locale.ROOT));
    }

    /** The synergy formed by this ground and manipulation, or null if none or ground effects are disabled. */
    public static @Nullable GroundSynergy between(@Nullable GroundEffectType ground, @Nullable ManaManipulation manipulation) {
        if (ground == null || manipulation == null || !MoManaConfig.get().groundEffects.enabled) return null;
        // Only the id path is compared, so manipulations in any namespace with the path
        // "destabilize" or "mobilize" match.
        String path = manipulation.id().getPath();
        // The first match in declaration order wins; shatter and fanned share a manipulation but
        // need different ground.
        for (GroundSynergy candidate : values()) {
            if (candidate.manipulationPath.equals(path) && candidate.ground.test(ground)) return candidate;
        }
        return null;
    }

    public static @Nullable GroundSynergy under(@Nullable Entity entity, @Nullable ManaManipulation manipulation) {
        return entity == null ? null : between(GroundEffects.under(entity), manipulation);
    }

    /** The multiplier of the synergy under the entity, never below 1; 1 when there is none. */
    public static double multiplierUnder(@Nullable Entity entity, @Nullable ManaManipulation manipulation) {
        GroundSynergy synergy = under(entity, manipulation);
        // A configured multiplier below 1 is raised to 1, so a synergy never weakens a cast.
        return synergy == null ? 1.0 : Math.max(1.0, synergy.multiplier());
    }

    /** Plays this synergy's particles and sound at the given position. */
    public void cue(ServerLevel world, Vec3 at) {
        // Particles appear 0.4 above the position: 18 of them, spread 0.45 by 0.35 by 0.45, speed
        // 0.06.
        world.sendParticles(this.particle.get(), at.x, at.y + 0.4, at.z, 18, 0.45, 0.35, 0.45, 0.06);
        world.playSound(null, at.x, at.y, at.z, this.sound.get(), SoundSource.PLAYERS, this.volume, this.pitch);
    }

    // Last announcement tick per player and synergy, so rapid casts don't spam the action bar.
    private static final Map<UUID, long[]> LAST_ANNOUNCED = new ConcurrentHashMap<>();
    private static final int ANNOUNCE_INTERVAL_TICKS = 20;

    public void announce(@Nullable ServerPlayer caster) {
        if (caster == null || !MoManaConfig.get().groundEffects.announceSynergies) return;
        long now = caster.level().getGameTime();
        // One slot per constant, indexed by ordinal; reordering or adding constants changes the
        // slots.
        long[] state = LAST_ANNOUNCED.computeIfAbsent(caster.getUUID(), id -> new long[GroundSynergy.values().length]);
        // A zero slot means never announced. With an interval of 20, an announce at tick 100
        // blocks repeats until tick 120.
        if (state[this.ordinal()] != 0 && now - state[this.ordinal()] < ANNOUNCE_INTERVAL_TICKS) return;
        state[this.ordinal()] = now;
        caster.displayClientMessage(displayName().copy().withStyle(ChatFormatting.AQUA), true);
    }

    /** Plays the cue at the given position and announces the synergy to the caster if it is a player. */
    public void announce(ServerLevel world, Vec3 at, @Nullable LivingEntity caster) {
        this.cue(world, at);
        // Non-player casters still get the cue but no action-bar message.
        this.announce(caster instanceof ServerPlayer player ? player : null);
    }

    public static void forget(UUID player) {
        // Drops the player's throttle state so the map does not keep entries for departed players.
        LAST_ANNOUNCED.remove(player);
    }
}
