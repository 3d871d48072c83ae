// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.Level (plain; only what mo' mana and the host call).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = dimensionKey("overworld");
    public static final ResourceKey<Level> NETHER = dimensionKey("the_nether");
    private static final int FLOOR_Y = 64;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> changedBlocks = new HashMap<>();
    private int highestChange = FLOOR_Y;
    protected long gameTime;
    private @Nullable DamageSources damageSources;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    private static ResourceKey<Level> dimensionKey(String path) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(path));
    }

    public ResourceKey<Level> dimension() { return dimension; }
    @Override public RandomSource getRandom() { return random; }
    public long getGameTime() { return gameTime; }
    public @Nullable MinecraftServer getServer() { return null; }
    @Override public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(); }
    /**
     * Fixed at -64 for every dimension here; Minecraft takes it from the dimension type, which
     * gives the nether 0.
     */
    public int getMinBuildHeight() { return -64; }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(RegistryAccess.BUILT_IN);
        return damageSources;
    }

    // The flat world: grass on top of stone below FLOOR_Y, air above, plus the blocks set since.
    private static BlockState generated(int y) {
        return (y >= FLOOR_Y ? Blocks.AIR : y == FLOOR_Y - 1 ? Blocks.GRASS_BLOCK : Blocks.STONE).defaultBlockState();
    }

    @Override public BlockState getBlockState(BlockPos pos) { return changedBlocks.getOrDefault(pos, generated(pos.getY())); }

    /**
     * Flags are ignored here; in Minecraft, flag 1 updates neighbours and flag 2 sends the change
     * to clients.
     */
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (getBlockState(pos) == state) return false;
        if (generated(pos.getY()) == state) changedBlocks.remove(pos);
        else changedBlocks.put(pos, state);
        highestChange = Math.max(highestChange, pos.getY());
        return true;
    }

    /**
     * Always places air here; Minecraft puts the fluid's own block back, so a waterlogged block
     * leaves its water.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    /**
     * The type is ignored, so every heightmap counts only motion-blocking blocks here; Minecraft
     * keeps one per type, and WORLD_SURFACE counts any non-air block.
     */
    @Override public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = highestChange; y >= getMinBuildHeight(); y--) if (getBlockState(new BlockPos(x, y, z)).blocksMotion()) return y + 1;
        return getMinBuildHeight();
    }

    /**
     * Each motion-blocking block counts as a full cube here; Minecraft traces against each block's
     * collision shape, such as a slab's lower half.
     */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.from(), to = ctx.to(), d = to.subtract(from);
        int x = Mth.floor(from.x), y = Mth.floor(from.y), z = Mth.floor(from.z);
        if (ctx.stopsAt(getBlockState(new BlockPos(x, y, z)))) return new BlockHitResult(from, false);
        int sx = (int) Math.signum(d.x), sy = (int) Math.signum(d.y), sz = (int) Math.signum(d.z);
        double dx = 1.0 / Math.abs(d.x), dy = 1.0 / Math.abs(d.y), dz = 1.0 / Math.abs(d.z);
        double tx = sx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - from.x : from.x - x) * dx;
        double ty = sy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - from.y : from.y - y) * dy;
        double tz = sz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - from.z : from.z - z) * dz;
        while (true) {
            double t;
            if (tx <= ty && tx <= tz) { t = tx; x += sx; tx += dx; }
            else if (ty <= tz) { t = ty; y += sy; ty += dy; }
            else { t = tz; z += sz; tz += dz; }
            if (t > 1.0) return new BlockHitResult(to, true);
            if (ctx.stopsAt(getBlockState(new BlockPos(x, y, z)))) return new BlockHitResult(from.add(d.scale(t)), false);
        }
    }

    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.containsKey(entity.getId())) return false;
        entity.setLevel(this);
        entities.put(entity.getId(), entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity.getId(), entity); }
    public @Nullable Entity getEntity(int id) { return entities.get(id); }

    public @Nullable Entity getEntity(UUID uuid) {
        for (Entity e : entities.values()) if (e.getUUID().equals(uuid)) return e;
        return null;
    }

    public List<Entity> getAllEntities() { return new ArrayList<>(entities.values()); }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        }
        return out;
    }

    public <T extends LivingEntity> @Nullable T getNearestEntity(Class<? extends T> type, TargetingConditions conditions,
            @Nullable LivingEntity source, double x, double y, double z, AABB box) {
        T best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : getEntities(null, box, type::isInstance)) {
            T t = type.cast(e);
            if (e.distanceToSqr(x, y, z) < bestDist && conditions.test(source, t)) {
                bestDist = e.distanceToSqr(x, y, z);
                best = t;
            }
        }
        return best;
    }

    protected void tickEntities() {
        for (Entity e : getAllEntities()) if (!e.isRemoved() && !e.isPassenger()) tick(e, null);
    }

    private void tick(Entity e, @Nullable Entity vehicle) {
        if (vehicle != null && (e.isRemoved() || e.getVehicle() != vehicle)) {
            e.stopRiding();
            return;
        }
        e.setOldPosAndRot();
        e.tickCount++;
        if (vehicle == null) e.tick();
        else e.rideTick();
        for (Entity p : e.getPassengers()) tick(p, e);
    }

    /**
     * Plays nothing here; Minecraft's server level sends the sound to nearby players.
     */
    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
    }

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public enum ExplosionInteraction { NONE, MOB }
}
