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
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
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
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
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
    public static final ResourceKey<Level> END = dimensionKey("the_end");
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> changedBlocks = new HashMap<>();
    private int highestChange = MIN_Y;
    private int floorY = 64;
    private BlockState floorTop = Blocks.GRASS_BLOCK.defaultBlockState();
    private BlockState floorFill = Blocks.STONE.defaultBlockState();
    private boolean hasSkyLight = true;
    protected long gameTime;
    protected long dayTime;
    private @Nullable DamageSources damageSources;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    private static ResourceKey<Level> dimensionKey(String path) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(path));
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return isClientSide; }
    @Override public RandomSource getRandom() { return random; }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    public boolean isDay() { return Math.floorMod(dayTime, 24000L) < 13000L; }
    public @Nullable MinecraftServer getServer() { return null; }
    public RegistryAccess registryAccess() { return RegistryAccess.BUILT_IN; }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess());
        return damageSources;
    }

    public int getDifficulty() { return getServer() == null ? 2 : getServer().getDifficulty(); }

    @Override public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(getDifficulty()); }

    @Override public Holder<Biome> getBiome(BlockPos pos) { return BuiltInRegistries.BIOME.getHolderOrThrow(Biomes.PLAINS); }

    public void setFloor(int y, BlockState top, BlockState fill) {
        floorY = y;
        floorTop = top;
        floorFill = fill;
    }

    public int getFloorY() { return floorY; }
    public void setHasSkyLight(boolean sky) { hasSkyLight = sky; }
    public int getMinBuildHeight() { return MIN_Y; }
    public int getMaxBuildHeight() { return MAX_Y; }
    public boolean isOutsideBuildHeight(int y) { return y < MIN_Y || y >= MAX_Y; }

    private BlockState generated(int y) {
        if (y >= floorY || y < MIN_Y) return Blocks.AIR.defaultBlockState();
        return y == floorY - 1 ? floorTop : floorFill;
    }

    @Override public BlockState getBlockState(BlockPos pos) {
        BlockState changed = changedBlocks.get(pos);
        return changed != null ? changed : generated(pos.getY());
    }

    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos.getY()) || getBlockState(pos) == state) return false;
        BlockPos key = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
        if (generated(pos.getY()) == state) changedBlocks.remove(key);
        else changedBlocks.put(key, state);
        highestChange = Math.max(highestChange, pos.getY());
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }
    public boolean destroyBlock(BlockPos pos, boolean drop) { return !getBlockState(pos).isAir() && removeBlock(pos, false); }

    @Override public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = Math.max(highestChange, floorY); y >= MIN_Y; y--) {
            if (getBlockState(new BlockPos(x, y, z)).blocksMotion()) return y + 1;
        }
        return MIN_Y;
    }

    public boolean canSeeSky(BlockPos pos) {
        for (int y = pos.getY(); y <= Math.max(highestChange, floorY); y++) {
            BlockState s = getBlockState(new BlockPos(pos.getX(), y, pos.getZ()));
            if (s.blocksMotion() || s.liquid()) return false;
        }
        return true;
    }

    public int getMaxLocalRawBrightness(BlockPos pos) {
        if (!hasSkyLight || !canSeeSky(pos)) return 0;
        return isDay() ? 15 : 4;
    }

    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo(), d = to.subtract(from);
        int x = Mth.floor(from.x), y = Mth.floor(from.y), z = Mth.floor(from.z);
        BlockPos pos = new BlockPos(x, y, z);
        if (ctx.stopsAt(getBlockState(pos))) return new BlockHitResult(from, pos, true);
        int sx = (int) Math.signum(d.x), sy = (int) Math.signum(d.y), sz = (int) Math.signum(d.z);
        double dx = sx == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(d.x);
        double dy = sy == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(d.y);
        double dz = sz == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(d.z);
        double tx = sx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - from.x : from.x - x) * dx;
        double ty = sy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - from.y : from.y - y) * dy;
        double tz = sz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - from.z : from.z - z) * dz;
        while (true) {
            double t;
            if (tx <= ty && tx <= tz) { t = tx; x += sx; tx += dx; }
            else if (ty <= tz) { t = ty; y += sy; ty += dy; }
            else { t = tz; z += sz; tz += dz; }
            if (t > 1.0) break;
            pos = new BlockPos(x, y, z);
            if (ctx.stopsAt(getBlockState(pos))) return new BlockHitResult(from.add(d.scale(t)), pos, false);
        }
        return BlockHitResult.miss(to, BlockPos.containing(to.x, to.y, to.z));
    }

    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.containsKey(entity.getId())) return false;
        if (entity.level() != this) entity.setLevel(this);
        entities.put(entity.getId(), entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.get(entity.getId()) == entity) entities.remove(entity.getId());
    }

    public @Nullable Entity getEntity(int id) { return entities.get(id); }

    public @Nullable Entity getEntity(UUID uuid) {
        for (Entity e : entities.values()) if (e.getUUID().equals(uuid)) return e;
        return null;
    }

    public List<Entity> getAllEntities() { return new ArrayList<>(entities.values()); }

    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof Player p) out.add(p);
        return out;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        }
        return out;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box) { return getEntities(except, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : getEntities(null, box)) {
            if (type.isInstance(e) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public <T extends LivingEntity> @Nullable T getNearestEntity(List<? extends T> candidates, TargetingConditions conditions,
            @Nullable LivingEntity source, double x, double y, double z) {
        T best = null;
        double bestDist = Double.MAX_VALUE;
        for (T e : candidates) {
            double dist = e.distanceToSqr(x, y, z);
            if (dist < bestDist && conditions.test(source, e)) {
                bestDist = dist;
                best = e;
            }
        }
        return best;
    }

    public <T extends LivingEntity> @Nullable T getNearestEntity(Class<? extends T> type, TargetingConditions conditions,
            @Nullable LivingEntity source, double x, double y, double z, AABB box) {
        return getNearestEntity(getEntitiesOfClass(type, box), conditions, source, x, y, z);
    }

    protected void tickEntities() {
        for (Entity e : getAllEntities()) {
            if (e.isRemoved() || e.isPassenger()) continue;
            e.setOldPosAndRot();
            e.tickCount++;
            e.tick();
            for (Entity p : e.getPassengers()) tickPassenger(e, p);
        }
    }

    private void tickPassenger(Entity vehicle, Entity passenger) {
        if (passenger.isRemoved() || passenger.getVehicle() != vehicle) {
            passenger.stopRiding();
            return;
        }
        passenger.setOldPosAndRot();
        passenger.tickCount++;
        passenger.rideTick();
        for (Entity p : passenger.getPassengers()) tickPassenger(passenger, p);
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
    }

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public BlockPos getSharedSpawnPos() { return new BlockPos(0, getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0); }

    @Override public String toString() { return getClass().getSimpleName() + "[" + dimension.location() + "]"; }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }
}
