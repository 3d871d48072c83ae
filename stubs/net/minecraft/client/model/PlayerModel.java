// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.PlayerModel (plain; only what mo' mana and the host call).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.*;
import net.minecraft.client.renderer.*;
import net.minecraft.world.entity.*;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public PlayerModel(ModelPart root, boolean slim) { super(root, RenderType::entityTranslucent); }
}
