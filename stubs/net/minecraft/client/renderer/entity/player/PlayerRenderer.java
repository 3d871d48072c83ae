// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.player.PlayerRenderer (plain; only what mo' mana and the host call).
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.model.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.layers.*;
import net.minecraft.client.resources.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.player.*;

import static net.minecraft.client.model.geom.ModelLayers.*;

public class PlayerRenderer extends LivingEntityRenderer<Player, PlayerModel<Player>> {
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel<>(context.bakeLayer(slim ? PLAYER_SLIM : PLAYER), slim), 0.5F);
        addLayer(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.bakeLayer(slim ? PLAYER_SLIM_INNER_ARMOR : PLAYER_INNER_ARMOR)),
                new HumanoidModel<>(context.bakeLayer(slim ? PLAYER_SLIM_OUTER_ARMOR : PLAYER_OUTER_ARMOR)), context.getModelManager()));
    }

    @Override protected void scale(Player player, PoseStack poseStack, float partialTick) { poseStack.scale(0.9375F, 0.9375F, 0.9375F); }
    @Override public ResourceLocation getTextureLocation(Player player) { return DefaultPlayerSkin.get(player.getUUID()).texture(); }
}
