// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.LivingEntityRenderer (plain; only what mo' mana and the host call).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;
import com.mojang.math.*;
import java.util.*;
import net.minecraft.client.model.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.layers.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    protected final boolean addLayer(RenderLayer<T, M> layer) { return layers.add(layer); }
    protected void scale(T entity, PoseStack poseStack, float partialTick) {}
    @Override public M getModel() { return model; }

    @Override public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        poseStack.pushPose();
        float bodyRot = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
        float headYaw = ((entity.yHeadRot - bodyRot) % 360.0F + 540.0F) % 360.0F - 180.0F, pitch = entity.getXRot(), age = entity.tickCount + partialTick;
        double dx = entity.getX() - entity.xo, dz = entity.getZ() - entity.zo;
        float swingAmount = (float) Math.min(1.0, Math.sqrt(dx * dx + dz * dz) * 4.0);
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - bodyRot));
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        scale(entity, poseStack, partialTick);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        model.riding = entity.isPassenger();
        model.setupAnim(entity, age, swingAmount, age, headYaw, pitch);
        if (!entity.isInvisible())
            model.renderToBuffer(poseStack, buffers.getBuffer(model.renderType(getTextureLocation(entity))), light, OverlayTexture.pack(0.0F, entity.getHealth() <= 0.0F), -1);
        if (!entity.isSpectator())
            for (RenderLayer<T, M> layer : layers) layer.render(poseStack, buffers, light, entity, age, swingAmount, partialTick, age, headYaw, pitch);
        poseStack.popPose();
    }
}
