// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.navigation.PathNavigation (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class PathNavigation {
    protected final Mob mob;
    protected @Nullable Vec3 target;
    protected @Nullable Entity targetEntity;
    protected double speedModifier;
    private int stuckTicks;
    private double lastDistance;

    public PathNavigation(Mob mob, Level level) { this.mob = mob; }

    protected boolean reached(Vec3 destination) {
        double dx = destination.x - mob.getX(), dz = destination.z - mob.getZ(), reach = reach();
        return dx * dx + dz * dz <= reach * reach && Math.abs(destination.y - mob.getY()) < 1.5;
    }

    public boolean moveTo(double x, double y, double z, double speed) { return begin(new Vec3(x, y, z), null, speed); }
    public boolean moveTo(Entity entity, double speed) { return begin(entity.position(), entity, speed); }

    /**
     * No path is searched: tick steers the move control straight at the target, so obstacles are
     * not routed around as in the real navigator.
     */
    private boolean begin(Vec3 pos, @Nullable Entity entity, double speed) {
        target = pos;
        targetEntity = entity;
        speedModifier = speed;
        stuckTicks = 0;
        lastDistance = Double.MAX_VALUE;
        if (!reached(pos)) return true;
        stop();
        return false;
    }

    protected double reach() { return Math.max(0.5, mob.getBbWidth() * 0.5 + (targetEntity != null ? targetEntity.getBbWidth() * 0.5 + 0.5 : 0.0)); }

    public boolean isDone() { return target == null; }

    public void stop() {
        target = null;
        targetEntity = null;
    }

    public void tick() {
        if (target == null) return;
        if (targetEntity != null) target = targetEntity.position();
        double distance = mob.position().distanceToSqr(target);
        if (targetEntity != null && !targetEntity.isAlive() || reached(target) || distance >= lastDistance - 1.0E-4 && ++stuckTicks > 100) {
            stop();
            return;
        }
        if (distance < lastDistance - 1.0E-4) {
            lastDistance = distance;
            stuckTicks = 0;
        }
        mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, speedModifier);
    }

    /**
     * These are empty here, while the real setCanFloat passes the flag on to the path node
     * evaluator.
     */
    public void setCanFloat(boolean canFloat) {}
    public void setCanOpenDoors(boolean canOpenDoors) {}
    public void setCanPassDoors(boolean canPassDoors) {}
}
