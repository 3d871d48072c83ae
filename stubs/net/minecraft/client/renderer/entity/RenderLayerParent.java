// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.RenderLayerParent (plain; only what mo' mana and the host call).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.*;
import net.minecraft.world.entity.*;

public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {
    M getModel();
}
