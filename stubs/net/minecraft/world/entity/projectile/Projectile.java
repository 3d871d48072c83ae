// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.projectile.Projectile (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import org.jetbrains.annotations.Nullable;

public abstract class Projectile extends Entity {
    private @Nullable UUID ownerUUID;
    private @Nullable Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(@Nullable Entity owner) {
        cachedOwner = owner;
        ownerUUID = owner == null ? null : owner.getUUID();
    }

    public @Nullable Entity getOwner() {
        if ((cachedOwner == null || cachedOwner.isRemoved()) && ownerUUID != null && level() instanceof ServerLevel server) {
            cachedOwner = server.getEntity(ownerUUID);
        }
        return cachedOwner;
    }

    @Override public void tick() {
        if (!leftOwner) {
            Entity owner = getOwner();
            // The real check counts any entity riding with the owner, and the real tick also fires
            // a shoot game event once; here only the owner's own box is tested.
            leftOwner = owner == null || !getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0).intersects(owner.getBoundingBox());
        }
        super.tick();
    }

    protected void onHit(HitResult result) {}

    protected boolean canHitEntity(Entity target) {
        Entity owner = getOwner();
        return target.isAlive() && target.isPickable() && (owner == null || leftOwner || !owner.isPassengerOfSameVehicle(target));
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
        tag.putBoolean("LeftOwner", leftOwner);
    }

    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        ownerUUID = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        cachedOwner = null;
        leftOwner = tag.getBoolean("LeftOwner");
    }
}
