// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack (plain; only what mo' mana and the host call).
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>(java.util.List.of(new Pose(new Matrix4f(), new Matrix3f())));

    public void translate(double x, double y, double z) { last().pose.translate((float) x, (float) y, (float) z); }

    public void scale(float x, float y, float z) {
        last().pose.scale(x, y, z);
        // This stub always inverse-scales the normal, whereas Minecraft leaves it unchanged when
        // all three factors are equal and positive.
        last().normal.scale(1 / x, 1 / y, 1 / z);
    }

    public void mulPose(Quaternionf rotation) {
        last().pose.rotate(rotation);
        last().normal.rotate(rotation);
    }

    public void pushPose() { stack.addLast(new Pose(new Matrix4f(last().pose), new Matrix3f(last().normal))); }
    public void popPose() { stack.removeLast(); }
    public Pose last() { return stack.getLast(); }

    public record Pose(Matrix4f pose, Matrix3f normal) {}
}
