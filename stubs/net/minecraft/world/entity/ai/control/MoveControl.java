// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.control.MoveControl (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl implements Control {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ, speedModifier;
    protected float strafeForwards, strafeRight;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) { this.mob = mob; }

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

    public void tick() {
        mob.setSpeed((float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
        if (operation == Operation.STRAFE) {
            float len = Math.max(1.0F, Mth.sqrt(strafeForwards * strafeForwards + strafeRight * strafeRight));
            mob.setZza(strafeForwards / len);
            mob.setXxa(strafeRight / len);
            operation = Operation.WAIT;
        } else if (operation == Operation.MOVE_TO) {
            operation = Operation.WAIT;
            double dx = wantedX - mob.getX(), dy = wantedY - mob.getY(), dz = wantedZ - mob.getZ();
            mob.setXxa(0.0F);
            if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
                mob.setZza(0.0F);
                return;
            }
            mob.setYRot(rotlerp(mob.getYRot(), (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F, 90.0F));
            mob.setZza(1.0F);
            // The step threshold is fixed at 0.6, and the mob must be on the ground; the game
            // compares dy with the mob's maxUpStep() and also jumps when the block at the target
            // has a collision top above the mob's feet.
            if (dy > 0.6 && dx * dx + dz * dz < Math.max(1.0F, mob.getBbWidth()) && mob.onGround()) {
                mob.setJumping(true);
                operation = Operation.JUMPING;
            }
        } else if (operation != Operation.JUMPING || mob.onGround()) {
            operation = Operation.WAIT;
            mob.setZza(0.0F);
            mob.setXxa(0.0F);
        }
    }

    public enum Operation { WAIT, MOVE_TO, STRAFE, JUMPING }
}
