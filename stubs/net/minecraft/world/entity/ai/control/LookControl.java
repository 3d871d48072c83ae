// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.control.LookControl (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.*;

public class LookControl implements Control {
    protected final Mob mob;
    protected float yMaxRotSpeed, xMaxRotAngle;
    protected int lookAtCooldown;
    protected double wantedX, wantedY, wantedZ;

    public LookControl(Mob mob) { this.mob = mob; }

    public void setLookAt(Entity entity, float yMax, float xMax) { setLookAt(entity.getX(), entity.getEyeY(), entity.getZ(), yMax, xMax); }
    public void setLookAt(double x, double y, double z) { setLookAt(x, y, z, 10.0F, 40.0F); }

    public void setLookAt(double x, double y, double z, float yMax, float xMax) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        yMaxRotSpeed = yMax;
        xMaxRotAngle = xMax;
        lookAtCooldown = 2;
    }

    /**
     * Pitch is left unchanged while no look target is active; the game resets it to 0 at the start
     * of each tick and also clamps head yaw to the body.
     */
    public void tick() {
        if (lookAtCooldown <= 0) {
            mob.yHeadRot = rotlerp(mob.yHeadRot, mob.yBodyRot, 10.0F);
            return;
        }
        lookAtCooldown--;
        double dx = wantedX - mob.getX(), dy = wantedY - mob.getEyeY(), dz = wantedZ - mob.getZ(), horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal > 1.0E-5 || Math.abs(dy) > 1.0E-5) {
            mob.yHeadRot = rotlerp(mob.yHeadRot, (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F, yMaxRotSpeed);
            mob.setXRot(rotlerp(mob.getXRot(), (float) -Math.toDegrees(Math.atan2(dy, horizontal)), xMaxRotAngle));
        }
    }
}
