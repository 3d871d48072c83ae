/*
 * Draws wizard entities with player bodies and default player skins chosen from each wizard's
 * UUID. On each render call, the renderer swaps its current model between wide-armed and
 * slim-armed player models to match that skin before the shared render path runs. The layers read
 * the parent model through the renderer, so they follow the swap. Two armour layers are built, one
 * per arm width, and each renders only for wizards whose skin matches its width. A tattoo layer is
 * always applied with the head included.
 */
package dev.solbevan.mo_mana.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.solbevan.mo_mana.entity.WizardEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;

public class WizardEntityRenderer extends HumanoidMobRenderer<WizardEntity, PlayerModel<WizardEntity>> {
    /**
     * Field initialisers run after the super constructor, so this captures the wide model passed
     * in below.
     */
    private final PlayerModel<WizardEntity> wide = this.model;
    private final PlayerModel<WizardEntity> slim;

    public WizardEntityRenderer(EntityRendererProvider.Context ctx) {
        // The false flag builds the wide-armed model, and 0.5 is the shadow radius.
        super(ctx, new PlayerModel<>(ctx.bakeLayer(ModelLayers.PLAYER), false), 0.5f);
        this.slim = new PlayerModel<>(ctx.bakeLayer(ModelLayers.PLAYER_SLIM), true);

        // One armour layer per arm width; each draws only when the wizard's skin uses that width.
        this.addLayer(new WidthMatchedArmour(this, new HumanoidModel<>(ctx.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR)),
                new HumanoidModel<>(ctx.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR)), ctx.getModelManager(), PlayerSkin.Model.WIDE));
        this.addLayer(
                new WidthMatchedArmour(this, new HumanoidModel<>(ctx.bakeLayer(ModelLayers.PLAYER_SLIM_INNER_ARMOR)),
                        new HumanoidModel<>(ctx.bakeLayer(ModelLayers.PLAYER_SLIM_OUTER_ARMOR)), ctx.getModelManager(),
                        PlayerSkin.Model.SLIM));
        // The predicate accepts every wizard, and true keeps the head and hat in the tattoo pass.
        this.addLayer(new TattooFeatureRenderer<>(this, wizard -> true, true));
    }

    /**
     * The same UUID gives the same default skin on every call, so the chosen model, the texture
     * and the armour checks always agree.
     */
    private static PlayerSkin skin(WizardEntity wizard) {
        return DefaultPlayerSkin.get(wizard.getUUID());
    }

    @Override
    public void render(WizardEntity entity, float yaw, float tickDelta, PoseStack matrices, MultiBufferSource consumers, int light) {
        // One renderer serves every wizard, so the model is chosen again on each call before
        // super.render uses it.
        this.model = skin(entity).model() == PlayerSkin.Model.SLIM ? this.slim : this.wide;
        super.render(entity, yaw, tickDelta, matrices, consumers, light);
    }

    @Override
    public ResourceLocation getTextureLocation(WizardEntity entity) {
        // Uses the same UUID-based skin as the model choice, so the texture fits the chosen arm
        // width.
        return skin(entity).texture();
    }

    /**
     * An armour layer that only renders when the wizard's skin has the arm width it was built for.
     */
    private static final class WidthMatchedArmour
            extends HumanoidArmorLayer<WizardEntity, PlayerModel<WizardEntity>, HumanoidModel<WizardEntity>> {
        private final PlayerSkin.Model armWidth;

        private WidthMatchedArmour(RenderLayerParent<WizardEntity, PlayerModel<WizardEntity>> renderer, HumanoidModel<WizardEntity> innerModel, HumanoidModel<WizardEntity> outerModel, ModelManager modelManager, PlayerSkin.Model armWidth) {
            super(renderer, innerModel, outerModel, modelManager);
            this.armWidth = armWidth;
        }

        @Override
        public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, WizardEntity livingEntity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            // Both armour layers are attached to every wizard; this check lets only the one
            // matching the skin's arm width draw.
            if (WizardEntityRenderer.skin(livingEntity).model() != this.armWidth) {
                return;
            }
            super.render(poseStack, bufferSource, packedLight, livingEntity, limbSwing, limbSwingAmount, partialTick,
                    ageInTicks, netHeadYaw, headPitch);
        }
    }
}
