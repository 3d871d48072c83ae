// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.navigation.PathNavigation (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    protected @Nullable Vec3 target;
    protected @Nullable Entity targetEntity;
    protected double speedModifier;
    private boolean canFloat;
    private boolean canOpenDoors;
    private boolean canPassDoors = true;
    private int stuckTicks;
    private double lastDistance = Double.MAX_VALUE;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    protected abstract boolean reached(Vec3 destination);

    public boolean moveTo(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        targetEntity = null;
        return begin(speed);
    }

    public boolean moveTo(Entity entity, double speed) {
        targetEntity = entity;
        target = entity.position();
        return begin(speed);
    }

    private boolean begin(double speed) {
        speedModifier = speed;
        stuckTicks = 0;
        lastDistance = Double.MAX_VALUE;
        if (reached(destination())) {
            stop();
            return false;
        }
        return true;
    }

    private Vec3 destination() { return targetEntity != null ? targetEntity.position() : target; }

    public boolean isDone() { return target == null; }
    public @Nullable Vec3 getTargetPos() { return target == null ? null : destination(); }

    public void stop() {
        target = null;
        targetEntity = null;
    }

    public void tick() {
        if (target == null) return;
        if (targetEntity != null && !targetEntity.isAlive()) {
            stop();
            return;
        }
        Vec3 dest = destination();
        if (reached(dest)) {
            stop();
            return;
        }
        double distance = mob.position().distanceToSqr(dest);
        if (distance < lastDistance - 1.0E-4) {
            lastDistance = distance;
            stuckTicks = 0;
        } else if (++stuckTicks > 100) {
            stop();
            return;
        }
        mob.getMoveControl().setWantedPosition(dest.x, dest.y, dest.z, speedModifier);
    }

    public void setCanFloat(boolean canFloat) { this.canFloat = canFloat; }
    public void setCanOpenDoors(boolean canOpenDoors) { this.canOpenDoors = canOpenDoors; }
    public void setCanPassDoors(boolean canPassDoors) { this.canPassDoors = canPassDoors; }
}
