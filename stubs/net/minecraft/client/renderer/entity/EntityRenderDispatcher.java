// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.EntityRenderDispatcher (plain; only what mo' mana and the host call).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;
import dev.architectury.registry.client.level.entity.*;
import java.util.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.player.*;
import net.minecraft.client.resources.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;

public class EntityRenderDispatcher {
    private final EntityRendererProvider.Context context;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<String, PlayerRenderer> playerRenderers = new HashMap<>();

    public EntityRenderDispatcher() { context = new EntityRendererProvider.Context(new ModelManager()); }

    public Map<String, PlayerRenderer> getSkinMap() {
        if (playerRenderers.isEmpty()) for (String s : List.of("default", "slim")) playerRenderers.put(s, new PlayerRenderer(context, s.equals("slim")));
        var all = EntityRendererRegistry.REGISTRATIONS;
        for (int i = renderers.size(); i < all.size(); i++) renderers.put(all.get(i).type().get(), all.get(i).provider().create(context));
        return playerRenderers;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        Map<String, PlayerRenderer> skins = getSkinMap();
        return (EntityRenderer<? super T>) (entity instanceof Player p ? skins.get(DefaultPlayerSkin.get(p.getUUID()).model().id()) : renderers.get(entity.getType()));
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        getRenderer(entity).render(entity, yaw, partialTick, poseStack, buffers, light);
        poseStack.popPose();
    }
}
