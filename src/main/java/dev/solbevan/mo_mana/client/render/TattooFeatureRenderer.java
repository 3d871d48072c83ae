package dev.solbevan.mo_mana.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.config.MoManaConfig;

import java.util.function.Predicate;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * The tattoo overlay: the parent model drawn again with the tattoo texture, at full brightness so
 * it glows in the dark, for entities the predicate marks.
 */
public class TattooFeatureRenderer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public static final ResourceLocation TEXTURE = MoMana.id("textures/mob/tattoos.png");

    private final Predicate<T> glowing;

    /**
     * Whether the head and hat get the overlay too; when false they are hidden for this pass.
     */
    private final boolean drawHead;

    public TattooFeatureRenderer(RenderLayerParent<T, M> renderer, Predicate<T> glowing, boolean drawHead) {
        super(renderer);
        this.glowing = glowing;
        this.drawHead = drawHead;
    }

    @Override
    public void render(PoseStack matrices, MultiBufferSource consumers, int light, T entity, float limbAngle, float limbDistance,
                       float tickDelta, float animationProgress, float headYaw, float headPitch) {
        // Invisible entities get no overlay, matching their hidden body.
        if (entity.isInvisible() || !this.glowing.test(entity)) {
            return;
        }

        // Drawn at full brightness regardless of the light around it, so the marks glow in the dark.
        VertexConsumer vertices = consumers.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
        EntityModel<T> model = this.getParentModel();
        // Head and hat are only looked up when they must be hidden, and only humanoid models have
        // them; other models get the whole body drawn.
        ModelPart head = this.drawHead ? null : TattooFeatureRenderer.headOf(model);
        ModelPart hat = this.drawHead ? null : TattooFeatureRenderer.hatOf(model);
        // The current visibility is recorded first so the parent model's later layers and passes
        // see the head and hat as they were.
        boolean headVisible = head != null && head.visible;
        boolean hatVisible = hat != null && hat.visible;
        if (head != null)
            head.visible = false;
        if (hat != null)
            hat.visible = false;
        // The visibility is restored in a finally block so an exception during drawing cannot
        // leave the head permanently hidden on the shared model.
        try {
            // 0xF000F0 is the packed full block and sky light value, keeping the overlay at
            // maximum brightness.
            model.renderToBuffer(matrices, vertices, 0xF000F0, OverlayTexture.NO_OVERLAY,
                    MoManaConfig.get().tattoos.glowColour);
        } finally {
            if (head != null)
                head.visible = headVisible;
            if (hat != null)
                hat.visible = hatVisible;
        }
    }

    private static ModelPart headOf(EntityModel<?> model) {
        return model instanceof HumanoidModel<?> humanoid ? humanoid.head : null;
    }

    private static ModelPart hatOf(EntityModel<?> model) {
        return model instanceof HumanoidModel<?> humanoid ? humanoid.hat : null;
    }
}
