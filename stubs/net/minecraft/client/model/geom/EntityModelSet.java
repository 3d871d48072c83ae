// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.geom.EntityModelSet (plain; only what mo' mana and the host call).
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;

public class EntityModelSet {
    private final Map<ModelLayerLocation, Supplier<ModelPart>> layers = new HashMap<>();

    public EntityModelSet() {
        layers.put(ModelLayers.PLAYER, () -> PlayerModel.createMesh(0.0F, false));
        layers.put(ModelLayers.PLAYER_SLIM, () -> PlayerModel.createMesh(0.0F, true));
        layers.put(ModelLayers.PLAYER_INNER_ARMOR, () -> HumanoidModel.createMesh(0.5F, 32));
        layers.put(ModelLayers.PLAYER_SLIM_INNER_ARMOR, () -> HumanoidModel.createMesh(0.5F, 32));
        layers.put(ModelLayers.PLAYER_OUTER_ARMOR, () -> HumanoidModel.createMesh(1.0F, 32));
        layers.put(ModelLayers.PLAYER_SLIM_OUTER_ARMOR, () -> HumanoidModel.createMesh(1.0F, 32));
    }

    public ModelPart bakeLayer(ModelLayerLocation location) {
        Supplier<ModelPart> mesh = layers.get(location);
        if (mesh == null) throw new IllegalArgumentException("No model for layer " + location);
        return mesh.get();
    }
}
