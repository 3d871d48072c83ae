// Stand-in for Minecraft 1.21.1's net.minecraft.client.Camera (plain; only what mo' mana and the host call).
package net.minecraft.client;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float xRot, yRot;

    public void setup(Entity entity, float partialTick) {
        position = new Vec3(Mth.lerp(partialTick, entity.xo, entity.getX()),
                Mth.lerp(partialTick, entity.yo, entity.getY()) + entity.getEyeHeight(), Mth.lerp(partialTick, entity.zo, entity.getZ()));
        yRot = entity.getYRot();
        xRot = entity.getXRot();
    }

    public void setPosition(Vec3 position) { this.position = position; }

    public Vec3 getPosition() { return position; }

    public float getXRot() { return xRot; }

    public float getYRot() { return yRot; }

    public Quaternionf rotation() {
        return new Quaternionf().rotationYXZ((float) Math.toRadians(180.0F - yRot), (float) Math.toRadians(-xRot), 0.0F);
    }
}
