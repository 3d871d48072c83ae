// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.control.FlyingMoveControl (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    @Override public void tick() {
        boolean moving = operation == Operation.MOVE_TO;
        operation = Operation.WAIT;
        double dx = wantedX - mob.getX(), dy = wantedY - mob.getY(), dz = wantedZ - mob.getZ(), horizontal = Math.sqrt(dx * dx + dz * dz);
        mob.setXxa(0.0F);
        if (moving || !hoversInPlace) mob.setNoGravity(moving);
        if (!moving || horizontal * horizontal + dy * dy < 2.5E-7) {
            mob.setYya(0.0F);
            mob.setZza(0.0F);
            return;
        }
        mob.setYRot(rotlerp(mob.getYRot(), (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F, 90.0F));
        mob.setSpeed((float) (speedModifier * mob.getAttributeValue(mob.onGround() ? Attributes.MOVEMENT_SPEED : Attributes.FLYING_SPEED)));
        mob.setXRot(rotlerp(mob.getXRot(), (float) -Math.toDegrees(Math.atan2(dy, horizontal)), maxTurn));
        mob.setZza(horizontal > 1.0E-5 ? 1.0F : 0.0F);
        // Vertical input is dy divided by the horizontal distance, with that distance taken as at
        // least 0.5, clamped to ±1; for example, dy 2 with horizontal 1 gives 1. The game sets it
        // to plus or minus the computed speed instead.
        mob.setYya(Math.abs(dy) > 1.0E-5 ? (float) Math.max(-1.0, Math.min(1.0, dy / Math.max(0.5, horizontal))) : 0.0F);
    }
}
