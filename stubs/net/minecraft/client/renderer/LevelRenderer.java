// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.LevelRenderer (plain; only what mo' mana and the host call).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import com.mojang.math.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import org.joml.Quaternionf;

public class LevelRenderer {
    public record Batch(String what, Map<RenderType, MultiBufferSource.Recorder> drawn) {}

    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
    public final List<Batch> batches = new ArrayList<>();

    public LevelRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    public static int getLightColor(BlockAndTintGetter level, BlockPos pos) { return 0xF000F0; }

    public static Quaternionf viewRotation(Camera camera) {
        return Axis.XP.rotationDegrees(camera.getXRot()).mul(Axis.YP.rotationDegrees(camera.getYRot() + 180.0F));
    }

    public void renderLevel(Camera camera, float partialTick) {
        batches.clear();
        PoseStack poseStack = new PoseStack();
        poseStack.mulPose(viewRotation(camera));
        Vec3 cam = camera.getPosition();
        EntityRenderDispatcher dispatcher = minecraft.getEntityRenderDispatcher();
        for (Entity e : minecraft.level.getAllEntities()) {
            if (e == camera.getEntity() && !camera.isDetached() || dispatcher.getRenderer(e) == null) continue;
            dispatcher.render(e, Mth.lerp(partialTick, e.xo, e.getX()) - cam.x, Mth.lerp(partialTick, e.yo, e.getY()) - cam.y,
                    Mth.lerp(partialTick, e.zo, e.getZ()) - cam.z, e.getYRot(), partialTick, poseStack, buffers, getLightColor(minecraft.level, e.blockPosition()));
            flush(BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()) + " #" + e.getId());
        }
        renderTranslucent(poseStack, buffers, camera, partialTick);
        flush("after translucent");
    }

    private void renderTranslucent(PoseStack poseStack, MultiBufferSource.BufferSource buffers, Camera camera, float partialTick) {}

    private void flush(String what) {
        if (!buffers.drawn().isEmpty()) batches.add(new Batch(what, new LinkedHashMap<>(buffers.drawn())));
        buffers.endBatch();
    }
}
