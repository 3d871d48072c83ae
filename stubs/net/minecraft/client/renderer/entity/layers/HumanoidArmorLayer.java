// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer (plain; only what mo' mana and the host call).
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.model.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A innerModel, outerModel;

    public HumanoidArmorLayer(RenderLayerParent<T, M> renderer, A innerModel, A outerModel, ModelManager modelManager) {
        super(renderer);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override public void render(PoseStack poseStack, MultiBufferSource buffers, int light, T entity, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        for (EquipmentSlot slot : List.of(EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.HEAD)) {
            ItemStack stack = entity.getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            boolean legs = slot == EquipmentSlot.LEGS;
            A m = legs ? innerModel : outerModel;
            getParentModel().copyPropertiesTo(m);
            m.setAllVisible(false);
            switch (slot) {
                case HEAD -> m.head.visible = m.hat.visible = true;
                case CHEST -> m.body.visible = m.rightArm.visible = m.leftArm.visible = true;
                case LEGS -> m.body.visible = m.rightLeg.visible = m.leftLeg.visible = true;
                default -> m.rightLeg.visible = m.leftLeg.visible = true;
            }
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem()), texture = ResourceLocation.fromNamespaceAndPath(id.getNamespace(),
                    "textures/models/armor/" + id.getPath() + (legs ? "_layer_2.png" : "_layer_1.png"));
            m.renderToBuffer(poseStack, buffers.getBuffer(RenderType.armorCutoutNoCull(texture)), light, OverlayTexture.NO_OVERLAY, -1);
        }
    }
}
