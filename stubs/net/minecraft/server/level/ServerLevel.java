// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerLevel (plain; only what mo' mana and the host call).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private Holder<Biome> biome;
    // Particles, sounds, drops and explosions, recorded for the host.
    public final List<String> events = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Holder<Biome> biome) {
        super(dimension, false);
        this.server = server;
        this.biome = biome;
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    /**
     * Every position gives the one stored biome, unlike Minecraft, where the biome depends on the
     * position.
     */
    @Override public Holder<Biome> getBiome(BlockPos pos) { return biome; }
    public void setBiome(Holder<Biome> biome) { this.biome = biome; }

    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    public void tick() {
        gameTime++;
        tickEntities();
    }

    private static String at(double x, double y, double z) { return String.format(Locale.ROOT, " at %.2f %.2f %.2f", x, y, z); }

    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz,
            double speed) {
        events.add("particle " + BuiltInRegistries.PARTICLE_TYPE.getKey(particle.getType()) + " x" + count + at(x, y, z));
        // Counts every player in the level, whereas Minecraft counts only the players near enough
        // to receive the particles.
        return players().size();
    }

    @Override public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        events.add("sound " + sound.getLocation() + " (" + source.name().toLowerCase(Locale.ROOT) + ")" + at(x, y, z)
                + String.format(Locale.ROOT, " volume %.2f pitch %.2f", volume, pitch));
    }

    public void addDrop(Vec3 pos, ItemStack stack) { if (!stack.isEmpty()) events.add("drop " + stack + at(pos.x, pos.y, pos.z)); }

    // Damages and pushes entities within twice the radius; with MOB, also removes the blocks within the radius.
    public void explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Vec3 center = new Vec3(x, y, z);
        int broken = 0;
        // Removes every non-air block in the radius without drops and ignores blast resistance and
        // the mobGriefing rule, all of which Minecraft's explosion applies.
        if (interaction != ExplosionInteraction.NONE) {
            int r = Mth.ceil(radius);
            for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
                BlockPos pos = BlockPos.containing(x + dx, y + dy, z + dz);
                if (Vec3.atCenterOf(pos).distanceTo(center) <= radius && !getBlockState(pos).isAir() && removeBlock(pos, false)) broken++;
            }
        }
        double reach = radius * 2.0;
        Entity causing = source instanceof Projectile p && p.getOwner() != null ? p.getOwner() : source;
        DamageSource damage = damageSources().explosion(source, causing);
        for (Entity e : getEntities(null, new AABB(center, center).inflate(reach + 1.0), Entity::isAlive)) {
            // Minecraft also multiplies in the entity's exposure to the blast and uses the
            // explosion knockback resistance attribute, so cover gives no protection here.
            double impact = 1.0 - e.position().distanceTo(center) / reach;
            if (impact < 0.0) continue;
            e.hurt(damage, (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            double resist = e instanceof LivingEntity l && l.getAttribute(Attributes.KNOCKBACK_RESISTANCE) != null
                    ? l.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE) : 0.0;
            e.setDeltaMovement(e.getDeltaMovement().add(e.getEyePosition().subtract(center).normalize().scale(impact * (1.0 - resist))));
            e.hurtMarked = true;
        }
        events.add("explosion" + at(x, y, z) + String.format(Locale.ROOT, " radius %.2f, %d blocks broken", radius, broken));
        // Pitch is fixed at 1.0, where Minecraft randomizes it.
        playSound(null, x, y, z, SoundEvents.GENERIC_EXPLODE, SoundSource.BLOCKS, 4.0F, 1.0F);
    }
}
