// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.geom.ModelLayerLocation (plain; only what mo' mana and the host call).
package net.minecraft.client.model.geom;

import net.minecraft.resources.*;

public record ModelLayerLocation(ResourceLocation model, String layer) {}
