/*
 * Draws a conjured entity as a six-faced box sized to its bounding box, in the entity's colour at
 * alpha 200 with a translucent emissive render type, then defers to the base renderer.
 */
package dev.solbevan.mo_mana.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.solbevan.mo_mana.entity.ConjuredEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/** A conjured summon as a glowing box the size of its body, in its rune's colour. */
public final class ConjuredEntityRenderer extends EntityRenderer<ConjuredEntity> {

    /**
     * A plain white texture, so the vertex colour alone sets the box's colour.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/misc/white.png");
    /** Corner indices (bit 0 x, bit 1 y, bit 2 z) of the six faces, each counter-clockwise seen from outside. */
    private static final int[][] FACES = {{0, 1, 5, 4}, {2, 6, 7, 3}, {0, 4, 6, 2}, {1, 3, 7, 5}, {0, 2, 3, 1}, {4, 5, 7, 6}};
    /**
     * One unit normal per face, in FACES order: bottom, top, -x, +x, -z, +z.
     */
    private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {1, 0, 0}, {0, 0, -1}, {0, 0, 1}};

    public ConjuredEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.4F;
    }

    @Override
    public void render(ConjuredEntity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        if (!entity.isInvisible()) {
            VertexConsumer buffer = buffers.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
            Matrix4f pose = poseStack.last().pose();
            // The box spans -half to half in x and z around the entity's origin and 0 to height in
            // y; a width of 0.6 gives x from -0.3 to 0.3.
            float half = entity.getBbWidth() / 2.0F;
            float height = entity.getBbHeight();
            int rgb = entity.color();
            for (int f = 0; f < 6; f++) {
                for (int corner : FACES[f]) {
                    // Each corner index's bits pick its coordinates: corner 5 (binary 101) has its
                    // x and z bits set and its y bit clear, so it lands at (half, 0, half).
                    buffer.addVertex(pose, (corner & 1) == 0 ? -half : half, (corner & 2) == 0 ? 0.0F : height,
                                    (corner & 4) == 0 ? -half : half)
                            .setColor((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, 200).setUv(0.0F, 0.0F)
                            .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(NORMALS[f][0], NORMALS[f][1], NORMALS[f][2]);
                }
            }
        }
        // Called whether or not the box was drawn, so the base renderer's work still runs for
        // invisible entities.
        super.render(entity, yaw, partialTick, poseStack, buffers, light);
    }

    @Override
    public ResourceLocation getTextureLocation(ConjuredEntity entity) {
        return TEXTURE;
    }
}
