// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.Entity (plain; only what mo' mana and the host call).
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.commands.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import org.jetbrains.annotations.Nullable;

public abstract class Entity implements CommandSource {
    private static int lastId;
    private final EntityType<?> type;
    private Level level;
    private int id = ++lastId;
    protected UUID uuid;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    public int tickCount;
    public double xo, yo, zo;
    public float yRotO, xRotO;
    private Vec3 position = Vec3.ZERO, deltaMovement = Vec3.ZERO;
    private AABB bb;
    private float yRot, xRot;
    public boolean hasImpulse, hurtMarked, horizontalCollision;
    private boolean onGround, noGravity, invisible;
    public float fallDistance;
    public int invulnerableTime;
    private int remainingFireTicks;
    private final List<Entity> passengers = new ArrayList<>();
    private @Nullable Entity vehicle;
    private @Nullable RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        uuid = new UUID(random.nextLong(), random.nextLong());
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        entityData = builder.build();
        setPos(0, 0, 0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {}

    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public @Nullable MinecraftServer getServer() { return level.getServer(); }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return level.damageSources(); }
    /**
     * Always the type's translated name; the real getName returns the custom name first when one
     * is set.
     */
    public Component getName() { return type.getDescription(); }
    public Component getDisplayName() { return getName(); }
    public String getScoreboardName() { return uuid.toString(); }

    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }
    public float getEyeHeight() { return type.getEyeHeight() * getScale(); }
    public double getEyeY() { return position.y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(position.x, getEyeY(), position.z); }
    public float getScale() { return 1.0F; }
    public float getBbWidth() { return type.getWidth() * getScale(); }
    public float getBbHeight() { return type.getHeight() * getScale(); }
    public AABB getBoundingBox() { return bb; }

    public void refreshDimensions() {
        double w = getBbWidth() / 2.0;
        bb = new AABB(position.x - w, position.y, position.z - w, position.x + w, position.y + getBbHeight(), position.z + w);
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        refreshDimensions();
    }

    public void setOldPosAndRot() {
        xo = getX();
        yo = getY();
        zo = getZ();
        yRotO = yRot;
        xRotO = xRot;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setYRot(yRot);
        setXRot(xRot);
        setPos(x, y, z);
        setOldPosAndRot();
    }

    public void teleportTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public void push(double x, double y, double z) {
        deltaMovement = deltaMovement.add(x, y, z);
        hasImpulse = true;
    }

    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { if (Float.isFinite(yRot)) this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { if (Float.isFinite(xRot)) this.xRot = Mth.clamp(xRot % 360.0F, -90.0F, 90.0F); }
    public Vec3 getViewVector(float partialTick) { return Vec3.directionFromRotation(xRot, yRot); }
    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }
    public double distanceToSqr(Entity other) { return distanceToSqr(other.position()); }
    public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }
    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }
    public boolean onGround() { return onGround; }

    /**
     * Every block whose state blocksMotion is treated as a full cube, with no step-up; the real
     * move collides against each block's own collision shape and can step up onto low blocks.
     */
    public void move(Vec3 m) {
        double[] box = {bb.minX, bb.minY, bb.minZ, bb.maxX, bb.maxY, bb.maxZ}, d = {m.x, m.y, m.z};
        AABB area = bb.expandTowards(m);
        List<double[]> blocks = new ArrayList<>();
        for (int x = Mth.floor(area.minX); x <= Mth.floor(area.maxX); x++)
            for (int y = Mth.floor(area.minY) - 1; y <= Mth.floor(area.maxY); y++)
                for (int z = Mth.floor(area.minZ); z <= Mth.floor(area.maxZ); z++)
                    if (level.getBlockState(new BlockPos(x, y, z)).blocksMotion()) blocks.add(new double[]{x, y, z, x + 1, y + 1, z + 1});
        for (int i : new int[]{1, 0, 2}) {
            for (double[] b : blocks) d[i] = clip(box, b, d[i], i);
            box[i] += d[i];
            box[i + 3] += d[i];
        }
        horizontalCollision = d[0] != m.x || d[2] != m.z;
        boolean vertical = d[1] != m.y;
        onGround = vertical && m.y < 0.0;
        setPos(getX() + d[0], getY() + d[1], getZ() + d[2]);
        if (isInWater()) {
            fallDistance = 0.0F;
        } else if (onGround) {
            if (fallDistance > 0.0F) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            fallDistance = 0.0F;
        } else if (d[1] < 0.0) {
            fallDistance -= (float) d[1];
        }
        setDeltaMovement(d[0] != m.x ? 0.0 : deltaMovement.x, vertical ? 0.0 : deltaMovement.y, d[2] != m.z ? 0.0 : deltaMovement.z);
    }

    private static double clip(double[] a, double[] b, double d, int axis) {
        for (int i = 0; i < 3; i++) if (i != axis && (a[i + 3] <= b[i] + 1.0E-7 || a[i] >= b[i + 3] - 1.0E-7)) return d;
        if (d > 0 && a[axis + 3] <= b[axis] + 1.0E-7) return Math.min(d, b[axis] - a[axis + 3]);
        if (d < 0 && a[axis] >= b[axis + 3] - 1.0E-7) return Math.max(d, b[axis + 3] - a[axis]);
        return d;
    }

    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return false; }

    public void tick() { baseTick(); }

    public void baseTick() {
        if (isInWater()) {
            fallDistance = 0.0F;
            remainingFireTicks = Math.min(remainingFireTicks, 0);
        }
        if (!level.isClientSide && !fireImmune() && level.getBlockState(blockPosition()).is(Blocks.FIRE)) {
            hurt(damageSources().inFire(), 1.0F);
            igniteForTicks(160);
        }
        if (remainingFireTicks > 0) {
            if (fireImmune()) remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            else if (remainingFireTicks-- % 20 == 0) hurt(damageSources().onFire(), 1.0F);
        }
        if (getY() < level.getMinBuildHeight() - 64) onBelowWorld();
    }

    protected void onBelowWorld() { discard(); }

    public void rideTick() {
        setDeltaMovement(Vec3.ZERO);
        tick();
        if (vehicle != null) vehicle.positionRider(this);
    }

    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    /**
     * Always false in this stub, unlike the real Entity, which returns whether the entity type is
     * fire immune.
     */
    public boolean fireImmune() { return false; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void igniteForTicks(int ticks) { remainingFireTicks = Math.max(remainingFireTicks, ticks); }
    public void clearFire() { remainingFireTicks = 0; }

    /**
     * Only checks whether the block at the feet or at mid-height reports liquid(); the real method
     * tracks water fluid height over the whole bounding box.
     */
    public boolean isInWater() {
        return level.getBlockState(blockPosition()).liquid()
                || level.getBlockState(BlockPos.containing(getX(), getY() + getBbHeight() * 0.5, getZ())).liquid();
    }

    /**
     * Rain is ignored here, while the real method also counts rain and bubble columns.
     */
    public boolean isInWaterOrRain() { return isInWater(); }
    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean isInvulnerableTo(DamageSource source) { return isRemoved() || fireImmune() && source.is(DamageTypeTags.IS_FIRE); }
    public void discard() { remove(RemovalReason.DISCARDED); }

    public void remove(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        stopRiding();
        ejectPassengers();
        level.removeEntity(this);
    }

    public boolean isRemoved() { return removalReason != null; }
    public boolean isAlive() { return !isRemoved(); }
    public boolean isSpectator() { return false; }
    public boolean isPickable() { return false; }
    public boolean isPushable() { return false; }

    /**
     * Returns nothing and hands the stack to ServerLevel.addDrop; the real method spawns an
     * ItemEntity and returns it.
     */
    public void spawnAtLocation(ItemStack stack) {
        if (level instanceof ServerLevel server) server.addDrop(position(), stack);
    }

    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public @Nullable Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return vehicle != null; }
    public boolean isVehicle() { return !passengers.isEmpty(); }

    public Entity getRootVehicle() {
        Entity root = this;
        while (root.vehicle != null) root = root.vehicle;
        return root;
    }

    public boolean isPassengerOfSameVehicle(Entity other) { return getRootVehicle() == other.getRootVehicle(); }

    /**
     * The force flag is ignored, so canAddPassenger is always checked; the real startRiding skips
     * that check when force is true.
     */
    public boolean startRiding(Entity vehicle, boolean force) {
        for (Entity e = vehicle; e != null; e = e.vehicle) if (e == this) return false;
        if (vehicle == this.vehicle || !vehicle.canAddPassenger(this)) return false;
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionRider(this);
        return true;
    }

    protected boolean canAddPassenger(Entity passenger) { return passengers.isEmpty(); }
    protected void removePassenger(Entity passenger) { passengers.remove(passenger); }

    public void stopRiding() {
        Entity old = vehicle;
        vehicle = null;
        if (old != null) old.removePassenger(this);
    }

    public void ejectPassengers() { for (Entity p : getPassengers()) p.stopRiding(); }
    public void positionRider(Entity passenger) { positionRider(passenger, Entity::setPos); }

    /**
     * Puts the rider at the top centre of the vehicle's box; the real game uses per-type passenger
     * attachment points.
     */
    protected void positionRider(Entity passenger, MoveFunction move) {
        if (passengers.contains(passenger)) move.accept(passenger, getX(), getY() + getBbHeight(), getZ());
    }

    /**
     * Writes only a subset of the real keys; the real save also stores Air, Invulnerable,
     * CustomName and Tags, among others.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("Pos", list(DoubleTag.valueOf(getX()), DoubleTag.valueOf(getY()), DoubleTag.valueOf(getZ())));
        tag.put("Motion", list(DoubleTag.valueOf(deltaMovement.x), DoubleTag.valueOf(deltaMovement.y), DoubleTag.valueOf(deltaMovement.z)));
        tag.put("Rotation", list(FloatTag.valueOf(yRot), FloatTag.valueOf(xRot)));
        tag.putFloat("FallDistance", fallDistance);
        tag.putInt("Fire", remainingFireTicks);
        tag.putBoolean("OnGround", onGround);
        tag.putBoolean("NoGravity", noGravity);
        tag.putUUID("UUID", uuid);
        addAdditionalSaveData(tag);
        return tag;
    }

    private static ListTag list(Tag... tags) {
        ListTag list = new ListTag();
        for (Tag t : tags) list.add(t);
        return list;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE), motion = tag.getList("Motion", Tag.TAG_DOUBLE);
        ListTag rotation = tag.getList("Rotation", Tag.TAG_FLOAT);
        setDeltaMovement(motion.getDouble(0), motion.getDouble(1), motion.getDouble(2));
        moveTo(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2), rotation.getFloat(0), rotation.getFloat(1));
        fallDistance = tag.getFloat("FallDistance");
        remainingFireTicks = tag.getInt("Fire");
        onGround = tag.getBoolean("OnGround");
        noGravity = tag.getBoolean("NoGravity");
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        readAdditionalSaveData(tag);
    }

    @Override public void sendSystemMessage(Component message) {}
    protected int getPermissionLevel() { return 0; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, this, getServer(), getPermissionLevel(), getName().getString());
    }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
