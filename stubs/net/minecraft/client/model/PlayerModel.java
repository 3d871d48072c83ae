// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.PlayerModel (plain; only what mo' mana and the host call).
package net.minecraft.client.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart leftSleeve, rightSleeve, leftPants, rightPants, jacket;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root, RenderType::entityTranslucent);
        leftSleeve = root.getChild("left_sleeve");
        rightSleeve = root.getChild("right_sleeve");
        leftPants = root.getChild("left_pants");
        rightPants = root.getChild("right_pants");
        jacket = root.getChild("jacket");
    }

    public static ModelPart createMesh(float g, boolean slim) {
        ModelPart base = HumanoidModel.createMesh(g, 64);
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        for (String n : new String[]{"head", "hat", "body", "right_leg"}) parts.put(n, base.getChild(n));
        float aw = slim ? 3 : 4, ax = slim ? -2 : -3, ay = slim ? 2.5F : 2, o = g + 0.25F;
        parts.put("right_arm", part(40, 16, ax, -2, -2, aw, 12, 4, g, false, 64, -5, ay));
        parts.put("left_arm", part(32, 48, -1, -2, -2, aw, 12, 4, g, false, 64, 5, ay));
        parts.put("left_leg", part(16, 48, -2, 0, -2, 4, 12, 4, g, false, 64, 1.9F, 12));
        parts.put("right_sleeve", part(40, 32, ax, -2, -2, aw, 12, 4, o, false, 64, -5, ay));
        parts.put("left_sleeve", part(48, 48, -1, -2, -2, aw, 12, 4, o, false, 64, 5, ay));
        parts.put("right_pants", part(0, 32, -2, 0, -2, 4, 12, 4, o, false, 64, -1.9F, 12));
        parts.put("left_pants", part(0, 48, -2, 0, -2, 4, 12, 4, o, false, 64, 1.9F, 12));
        parts.put("jacket", part(16, 32, -4, 0, -2, 8, 12, 4, o, false, 64, 0, 0));
        return new ModelPart(List.of(), parts);
    }

    @Override
    protected List<ModelPart> parts() {
        return List.of(head, body, rightArm, leftArm, rightLeg, leftLeg, hat, leftPants, rightPants, leftSleeve, rightSleeve, jacket);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        leftPants.copyFrom(leftLeg);
        rightPants.copyFrom(rightLeg);
        leftSleeve.copyFrom(leftArm);
        rightSleeve.copyFrom(rightArm);
        jacket.copyFrom(body);
    }
}
