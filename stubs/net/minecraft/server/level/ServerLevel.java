// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerLevel (plain; only what mo' mana and the host call).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
    private Holder<Biome> defaultBiome;
    public final List<String> events = new ArrayList<>();
    public final List<ItemStack> drops = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Holder<Biome> defaultBiome) {
        super(dimension, false);
        this.server = server;
        this.defaultBiome = defaultBiome;
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }

    @Override public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    @Override public Holder<Biome> getBiome(BlockPos pos) {
        return biomes.getOrDefault(columnKey(pos.getX() >> 4, pos.getZ() >> 4), defaultBiome);
    }

    public void setDefaultBiome(Holder<Biome> biome) { defaultBiome = biome; }

    public void setBiome(int chunkX, int chunkZ, Holder<Biome> biome) { biomes.put(columnKey(chunkX, chunkZ), biome); }

    private static long columnKey(int chunkX, int chunkZ) { return ((long) chunkX << 32) ^ (chunkZ & 0xFFFFFFFFL); }

    public void tick() {
        gameTime++;
        dayTime++;
        tickEntities();
    }

    private static String fmt(double d) { return String.format(Locale.ROOT, "%.2f", d); }

    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz,
            double speed) {
        events.add("particle " + BuiltInRegistries.PARTICLE_TYPE.getKey(particle.getType()) + " x" + count + " at "
                + fmt(x) + " " + fmt(y) + " " + fmt(z));
        return players().size();
    }

    @Override public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        events.add("sound " + sound.getLocation() + " (" + source.name().toLowerCase(Locale.ROOT) + ") at " + fmt(x) + " " + fmt(y)
                + " " + fmt(z) + " volume " + fmt(volume) + " pitch " + fmt(pitch));
    }

    public void addDrop(Vec3 at, ItemStack stack) {
        if (stack.isEmpty()) return;
        drops.add(stack);
        events.add("drop " + stack + " at " + fmt(at.x) + " " + fmt(at.y) + " " + fmt(at.z));
    }

    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Vec3 center = new Vec3(x, y, z);
        Explosion explosion = new Explosion(source, center, radius);
        if (interaction != ExplosionInteraction.NONE) {
            int r = Mth.ceil(radius);
            for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
                BlockPos pos = BlockPos.containing(x + dx, y + dy, z + dz);
                if (Vec3.atCenterOf(pos).distanceTo(center) <= radius && !getBlockState(pos).isAir()
                        && !getBlockState(pos).is(Blocks.BEDROCK)) explosion.getToBlow().add(pos);
            }
            for (BlockPos pos : explosion.getToBlow()) removeBlock(pos, false);
        }
        double reach = radius * 2.0;
        Entity causing = source instanceof Projectile p && p.getOwner() != null ? p.getOwner() : source;
        DamageSource damage = damageSources().explosion(source, causing);
        for (Entity e : getEntities(null, new AABB(center, center).inflate(reach + 1.0))) {
            double dist = e.position().distanceTo(center) / reach;
            if (dist > 1.0 || !e.isAlive()) continue;
            double impact = 1.0 - dist;
            e.hurt(damage, (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            double resist = e instanceof LivingEntity l && l.getAttribute(Attributes.KNOCKBACK_RESISTANCE) != null
                    ? l.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE) : 0.0;
            Vec3 push = e.getEyePosition().subtract(center).normalize().scale(impact * (1.0 - resist));
            e.setDeltaMovement(e.getDeltaMovement().add(push));
            e.hurtMarked = true;
        }
        events.add("explosion at " + fmt(x) + " " + fmt(y) + " " + fmt(z) + " radius " + fmt(radius) + ", "
                + explosion.getToBlow().size() + " blocks broken");
        playSound(null, x, y, z, SoundEvents.GENERIC_EXPLODE, SoundSource.BLOCKS, 4.0F, 1.0F);
        return explosion;
    }
}
