// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.culling.Frustum (plain; only what mo' mana and the host call).
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.*;
import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

public class Frustum {
    private final FrustumIntersection intersection;
    private double x, y, z;

    public Frustum(Matrix4f viewRotation, Matrix4f projection) { intersection = new FrustumIntersection(new Matrix4f(projection).mul(viewRotation)); }

    public void prepare(double camX, double camY, double camZ) { x = camX; y = camY; z = camZ; }

    public boolean isVisible(AABB b) {
        return intersection.testAab((float) (b.minX - x), (float) (b.minY - y), (float) (b.minZ - z), (float) (b.maxX - x), (float) (b.maxY - y), (float) (b.maxZ - z));
    }
}
