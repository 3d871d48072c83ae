// Stand-in for Minecraft 1.21.1's net.minecraft.client.Camera (plain; only what mo' mana and the host call).
package net.minecraft.client;

import net.minecraft.world.phys.*;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    public void setPosition(Vec3 position) { this.position = position; }
    public Vec3 getPosition() { return position; }
}
