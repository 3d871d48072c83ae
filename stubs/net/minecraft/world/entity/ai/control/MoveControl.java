// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.control.MoveControl (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl implements Control {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ;
    protected double speedModifier;
    protected float strafeForwards;
    protected float strafeRight;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) { this.mob = mob; }

    public boolean hasWanted() { return operation == Operation.MOVE_TO; }
    public double getSpeedModifier() { return speedModifier; }
    public double getWantedX() { return wantedX; }
    public double getWantedY() { return wantedY; }
    public double getWantedZ() { return wantedZ; }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speedModifier = speed;
        if (operation != Operation.JUMPING) operation = Operation.MOVE_TO;
    }

    public void strafe(float forwards, float right) {
        operation = Operation.STRAFE;
        strafeForwards = forwards;
        strafeRight = right;
        speedModifier = 1.0;
    }

    protected float movementSpeed() {
        AttributeInstance speed = mob.getAttribute(Attributes.MOVEMENT_SPEED);
        return (float) (speedModifier * (speed == null ? 0.1 : speed.getValue()));
    }

    public void tick() {
        if (operation == Operation.STRAFE) {
            float speed = movementSpeed();
            float f = strafeForwards, r = strafeRight;
            float len = Mth.sqrt(f * f + r * r);
            if (len > 1.0F) {
                f /= len;
                r /= len;
            }
            mob.setSpeed(speed);
            mob.setZza(f);
            mob.setXxa(r);
            operation = Operation.WAIT;
        } else if (operation == Operation.MOVE_TO) {
            operation = Operation.WAIT;
            double dx = wantedX - mob.getX(), dy = wantedY - mob.getY(), dz = wantedZ - mob.getZ();
            if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
                mob.setZza(0.0F);
                return;
            }
            float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
            mob.setYRot(rotlerp(mob.getYRot(), yaw, 90.0F));
            mob.setSpeed(movementSpeed());
            mob.setZza(1.0F);
            mob.setXxa(0.0F);
            if (dy > 0.6 && dx * dx + dz * dz < Math.max(1.0F, mob.getBbWidth()) && mob.onGround()) {
                mob.getJumpControl().jump();
                operation = Operation.JUMPING;
            }
        } else if (operation == Operation.JUMPING) {
            mob.setSpeed(movementSpeed());
            if (mob.onGround()) operation = Operation.WAIT;
        } else {
            mob.setZza(0.0F);
            mob.setXxa(0.0F);
        }
    }

    public enum Operation { WAIT, MOVE_TO, STRAFE, JUMPING }
}
