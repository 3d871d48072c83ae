// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.HumanoidModel (plain; only what mo' mana and the host call).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.renderer.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head, hat, body, rightArm, leftArm, rightLeg, leftLeg;

    public HumanoidModel(ModelPart root) { this(root, RenderType::entityCutoutNoCull); }

    public HumanoidModel(ModelPart root, Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
        head = root.getChild("head"); hat = root.getChild("hat"); body = root.getChild("body");
        rightArm = root.getChild("right_arm"); leftArm = root.getChild("left_arm"); rightLeg = root.getChild("right_leg"); leftLeg = root.getChild("left_leg");
    }

    public static ModelPart createMesh(float g, int th, boolean slim) {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        float aw = slim ? 3 : 4, ay = slim ? 2.5F : 2;
        parts.put("head", part(0, 0, -4, -8, -4, 8, 8, 8, g, th, 0, 0));
        parts.put("hat", part(32, 0, -4, -8, -4, 8, 8, 8, g + 0.5F, th, 0, 0));
        parts.put("body", part(16, 16, -4, 0, -2, 8, 12, 4, g, th, 0, 0));
        parts.put("right_arm", part(40, 16, 1 - aw, -2, -2, aw, 12, 4, g, th, -5, ay));
        parts.put("left_arm", part(40, 16, -1, -2, -2, aw, 12, 4, g, th, 5, ay));
        parts.put("right_leg", part(0, 16, -2, 0, -2, 4, 12, 4, g, th, -1.9F, 12));
        parts.put("left_leg", part(0, 16, -2, 0, -2, 4, 12, 4, g, th, 1.9F, 12));
        return new ModelPart(List.of(), parts);
    }

    private static ModelPart part(int u, int v, float x, float y, float z, float w, float h, float d, float g, int th, float px, float py) {
        ModelPart p = new ModelPart(List.of(new ModelPart.Cube(u, v, x, y, z, w, h, d, g, 64, th)), Map.of());
        p.x = px;
        p.y = py;
        return p;
    }

    private List<ModelPart> parts() { return List.of(head, body, rightArm, leftArm, rightLeg, leftLeg, hat); }

    @Override public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int argb) {
        for (ModelPart p : parts()) p.render(poseStack, buffer, light, overlay, argb);
    }

    @Override public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.yRot = (float) Math.toRadians(netHeadYaw);
        head.xRot = (float) Math.toRadians(headPitch);
        float swing = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount;
        rightArm.xRot = -swing; leftArm.xRot = swing; rightLeg.xRot = swing * 1.4F; leftLeg.xRot = -swing * 1.4F;
        if (riding) {
            rightArm.xRot = leftArm.xRot = -0.63F;
            rightLeg.xRot = leftLeg.xRot = -1.41F;
        }
        hat.copyFrom(head);
    }

    public void copyPropertiesTo(HumanoidModel<T> other) {
        other.riding = riding;
        List<ModelPart> from = parts(), to = other.parts();
        for (int i = 0; i < from.size(); i++) to.get(i).copyFrom(from.get(i));
    }

    public void setAllVisible(boolean visible) { for (ModelPart p : parts()) p.visible = visible; }
}
