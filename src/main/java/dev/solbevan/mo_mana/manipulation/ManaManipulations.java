package dev.solbevan.mo_mana.manipulation;

import dev.architectury.networking.NetworkManager;
import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.casting.SpellContext;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.effect.ManaAfflictions;
import dev.solbevan.mo_mana.entity.SpellProjectileEntity;
import dev.solbevan.mo_mana.ground.GroundEffectSpawner;
import dev.solbevan.mo_mana.ground.GroundEffectType;
import dev.solbevan.mo_mana.ground.GroundSynergy;
import dev.solbevan.mo_mana.mana.ManaAttributes;
import dev.solbevan.mo_mana.mana.ManaData;
import dev.solbevan.mo_mana.mana.ManaManager;
import dev.solbevan.mo_mana.network.SpellParticlePatternS2CPayload;
import dev.solbevan.mo_mana.network.Watchers;
import dev.solbevan.mo_mana.spell.ModDamageTypes;
import dev.solbevan.mo_mana.spell.SpellEffects;
import dev.solbevan.mo_mana.spell.SpellMagnitude;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The seven manipulations, one per school. Every school bills its committed mana as is
 * (multiplier 1).
 */
public final class ManaManipulations {

    /**
     * The last argument is the ground field affectWorld lays; null leaves the ground untouched.
     */
    public static final ManaManipulation IGNITE = new School("ignite", 1.0, () -> ParticleTypes.FLAME, GroundEffectType.BURNING);
    public static final ManaManipulation EXTRACT = new School("extract", 1.0, () -> ParticleTypes.SCULK_SOUL, null);
    public static final ManaManipulation DESTABILIZE = new School("destabilize", 1.0, () -> ParticleTypes.ELECTRIC_SPARK, GroundEffectType.DESTABILIZED);
    public static final ManaManipulation LIQUEFY = new School("liquefy", 1.0, () -> ParticleTypes.SPLASH, GroundEffectType.WET);
    public static final ManaManipulation CONDENSE = new School("condense", 1.0, () -> ParticleTypes.SNOWFLAKE, GroundEffectType.FROZEN);
    public static final ManaManipulation MOBILIZE = new School("mobilize", 1.0, () -> ParticleTypes.CLOUD, null);
    public static final ManaManipulation PROJECT = new School("project", 1.0, () -> ParticleTypes.END_ROD, null);

    /** In school order (SpellSchool's order). */
    public static final List<ManaManipulation> ALL =
            List.of(IGNITE, EXTRACT, DESTABILIZE, LIQUEFY, CONDENSE, MOBILIZE, PROJECT);

    /** Affliction ticks per point of power at a full share: tier I's 4 power lasts 2 seconds. */
    private static final double TICKS_PER_POWER = 10.0;
    /** Share of extract's power drawn back into its source as health and mana. */
    private static final double DRAIN_SHARE = 0.25;
    /** Horizontal push per force: liquefy's wash and mobilize's shove. */
    private static final double WASH = 0.5;
    /**
     * Mobilize's push is stronger than liquefy's, and it also lifts by 0.4 per share where liquefy
     * lifts a fixed 0.1.
     */
    private static final double SHOVE = 1.1;

    /**
     * Holds constants only and is never instantiated.
     */
    private ManaManipulations() {
    }

    /**
     * A school's manipulation. The particle is a supplier so the particle registry is read only
     * when a trail is drawn; {@code ground} is the field it leaves where it lands, if any.
     */
    private record School(String path, double manaCostMultiplier, Supplier<ParticleOptions> trail,
                          @Nullable GroundEffectType ground) implements ManaManipulation {

        @Override
        public ResourceLocation id() {
            // The path also forms the verb's translation key, so renaming a school changes both
            // its id and its text.
            return MoMana.id(path);
        }

        @Override
        public Component verb() {
            return Component.translatable("manipulation.mo_mana." + path + ".verb");
        }

        @Override
        public ParticleOptions trailParticle() {
            return trail.get();
        }

        /** Damage of power times share in the school's damage type, a push for liquefy and mobilize, then the affliction. */
        @Override
        public void affectEntity(SpellContext context, Entity target, double power, double share) {
            // A share of zero or less does nothing at all, not even the synergy announcement.
            if (share <= 0.0 || !SpellEffects.isSpellTarget(target)) return;
            ServerLevel world = context.world();
            LivingEntity caster = context.caster();
            // Ground under the target that pairs with this school strengthens the hit.
            GroundSynergy synergy = GroundSynergy.under(target, this);
            // A synergy never weakens a hit: a multiplier below 1 counts as 1. Power 8, share 0.5
            // and boost 1.5 deal 6 damage.
            double boost = synergy == null ? 1.0 : Math.max(1.0, synergy.multiplier());
            // Announced whenever a synergy is found, even one whose multiplier was raised to 1.
            if (synergy != null) synergy.announce(world, target.position(), caster);
            SpellEffects.damage(target, ModDamageTypes.source(world, ModDamageTypes.of(this), caster), power * share * boost);
            // Pushed away from the spell's origin: the impact point, or the caster for a blast or nova.
            if (path.equals("liquefy")) {
                SpellEffects.push(target, context.origin(), WASH * context.force() * share * boost, 0.1);
            } else if (path.equals("mobilize")) {
                SpellEffects.push(target, context.origin(), SHOVE * context.force() * share * boost, 0.4 * share);
            }
            // The affliction reads the magnitude's power, not the power argument, and gets the
            // share without the boost.
            afflict(world, caster, target, context.magnitude(), share);
        }

        /** The school's affliction for a time set by power and share; extract also drains into its source. */
        @Override
        public void afflict(ServerLevel world, Entity source, Entity target, SpellMagnitude magnitude, double share) {
            if (share <= 0.0) return;
            // Duration is power × share × 10 ticks, rounded: power 4 at full share gives 40 ticks.
            // A tiny share can round to 0. Strength is the tier ordinal, 0 for tier I.
            ManaAfflictions.apply(target, id(), (int) Math.round(magnitude.power() * share * TICKS_PER_POWER),
                    magnitude.tier().ordinal());
            // Only extract drains, only into a living source, and never into a target hitting
            // itself.
            if (!path.equals("extract") || !(source instanceof LivingEntity drinker) || source == target) return;
            double drawn = magnitude.power() * share * DRAIN_SHARE;
            // Health is restored even when the target has no mana. Power 8 at full share gives 2
            // health.
            drinker.heal((float) drawn);
            // Mana comes only out of a target that has a pool of its own.
            if (target instanceof LivingEntity victim && ManaAttributes.maxMana() != null
                    && victim.getAttribute(ManaAttributes.maxMana()) != null) {
                ManaData pool = ManaManager.of(victim);
                // Never takes more than the victim holds, and nothing when its mana is zero or
                // below. 2 drawn from a pool of 0.5 moves 0.5.
                double taken = Math.min(drawn, Math.max(0.0, pool.getCurrentMana()));
                pool.addMana(-taken);
                ManaManager.of(drinker).addMana(taken);
            }
        }

        /** Lays the school's ground field; extract, mobilize and project leave the ground as it is. */
        @Override
        public void affectWorld(SpellContext context, Vec3 at, double radius, double power) {
            // Skipped for schools without a ground field and for a radius of zero or less.
            if (ground != null && radius > 0.0) {
                GroundEffectSpawner.ground(context.world(), at, radius,
                        MoManaConfig.get().groundEffects.groundDurationTicks, ground);
            }
        }

        @Override
        public void affectProjectileImpact(SpellContext context, SpellProjectileEntity projectile, Vec3 at,
                                           double radius, double power) {
            affectWorld(context, at, radius, power);
        }

        /** A burst of the school's particles and the rune's glyph ring for everyone in range. */
        @Override
        public void spawnImpact(SpellContext context, Vec3 at, double radius, double power) {
            ServerLevel world = context.world();
            // Particle count grows with radius: radius 2 gives 8 + 12 = 20. The spread is 0.4 of
            // the radius sideways and 0.25 of it vertically.
            world.sendParticles(trailParticle(), at.x, at.y, at.z, 8 + (int) (radius * 6.0),
                    radius * 0.4, radius * 0.25, radius * 0.4, 0.05);
            SpellParticlePatternS2CPayload pattern = new SpellParticlePatternS2CPayload(at,
                    context.composition().manipulationRune().id(), context.composition().tier().ordinal(), radius,
                    context.gameTime());
            // The glyph ring goes only to players within tracking range of the impact.
            for (ServerPlayer player : Watchers.near(world, at, Watchers.TRACKING_RANGE)) {
                NetworkManager.sendToPlayer(player, pattern);
            }
        }

        @Override
        public void spawnTrail(ServerLevel world, Vec3 at, double power) {
            // Count is 1 + floor(min(4, power / 4)): power 4 gives 2, and power 16 or more gives
            // the maximum of 5.
            world.sendParticles(trailParticle(), at.x, at.y, at.z, 1 + (int) Math.min(4.0, power / 4.0),
                    0.05, 0.05, 0.05, 0.01);
        }

        @Override
        public String toString() {
            // Prints the bare path, such as "ignite".
            return path;
        }
    }
}
