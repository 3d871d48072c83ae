// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.geom.ModelLayers (plain; only what mo' mana and the host call).
package net.minecraft.client.model.geom;

import net.minecraft.resources.*;

public final class ModelLayers {
    public static final ModelLayerLocation PLAYER = create("player", "main"), PLAYER_INNER_ARMOR = create("player", "inner_armor"),
            PLAYER_OUTER_ARMOR = create("player", "outer_armor"), PLAYER_SLIM = create("player_slim", "main"),
            PLAYER_SLIM_INNER_ARMOR = create("player_slim", "inner_armor"), PLAYER_SLIM_OUTER_ARMOR = create("player_slim", "outer_armor");

    private static ModelLayerLocation create(String model, String layer) {
        return new ModelLayerLocation(ResourceLocation.withDefaultNamespace(model), layer);
    }
}
