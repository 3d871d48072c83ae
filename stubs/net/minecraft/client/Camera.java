// Stand-in for Minecraft 1.21.1's net.minecraft.client.Camera (plain; only what mo' mana and the host call).
package net.minecraft.client;

import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;
import org.jetbrains.annotations.*;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float xRot, yRot;
    private @Nullable Entity entity;
    private boolean detached;

    public void setup(Entity entity, boolean detached, float partialTick) {
        this.entity = entity;
        this.detached = detached;
        // Ignores partialTick and detached; Minecraft interpolates and pulls a detached camera
        // back.
        position = entity.getEyePosition();
        xRot = entity.getXRot();
        yRot = entity.getYRot();
    }

    public Vec3 getPosition() { return position; }
    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
    public @Nullable Entity getEntity() { return entity; }
    public boolean isDetached() { return detached; }
}
