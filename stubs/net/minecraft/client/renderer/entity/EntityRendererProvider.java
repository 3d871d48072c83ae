// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.EntityRendererProvider (plain; only what mo' mana and the host call).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.world.entity.*;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    record Context(ModelManager getModelManager) {
        public ModelPart bakeLayer(ModelLayerLocation layer) {
            return switch (layer.layer()) {
                case "main" -> HumanoidModel.createMesh(0.0F, 64, layer.model().getPath().endsWith("slim"));
                case "inner_armor" -> HumanoidModel.createMesh(0.5F, 32, false);
                default -> HumanoidModel.createMesh(1.0F, 32, false);
            };
        }
    }
}
