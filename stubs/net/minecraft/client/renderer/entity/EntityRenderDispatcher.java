// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.EntityRenderDispatcher (plain; only what mo' mana and the host call).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import dev.architectury.registry.client.level.entity.EntityRendererRegistry;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public class EntityRenderDispatcher {
    public final Camera camera = new Camera();
    private final EntityRendererProvider.Context context;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<String, PlayerRenderer> playerRenderers = new LinkedHashMap<>();
    private int built;

    public EntityRenderDispatcher(EntityModelSet models, ModelManager modelManager) {
        this.context = new EntityRendererProvider.Context(this, models, modelManager);
    }

    public void onResourceManagerReload() {
        if (playerRenderers.isEmpty()) {
            playerRenderers.put("default", new PlayerRenderer(context, false));
            playerRenderers.put("slim", new PlayerRenderer(context, true));
        }
        List<EntityRendererRegistry.Registration<?>> all = EntityRendererRegistry.registrations();
        for (; built < all.size(); built++) renderers.put(all.get(built).type().get(), all.get(built).provider().create(context));
    }

    public Map<String, PlayerRenderer> getSkinMap() {
        onResourceManagerReload();
        return playerRenderers;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> @Nullable EntityRenderer<? super T> getRenderer(T entity) {
        onResourceManagerReload();
        if (entity instanceof Player p) return (EntityRenderer<? super T>) playerRenderers.get(DefaultPlayerSkin.get(p.getUUID()).model().id());
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack poseStack,
                                          MultiBufferSource buffers, int packedLight) {
        EntityRenderer<? super E> renderer = getRenderer(entity);
        if (renderer == null) throw new IllegalStateException("No renderer registered for " + entity.getType());
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        renderer.render(entity, yaw, partialTick, poseStack, buffers, packedLight);
        poseStack.popPose();
    }

    public int getPackedLightCoords(Entity entity, float partialTick) {
        return LevelRenderer.getLightColor(entity.level(), BlockPos.containing(entity.getX(), entity.getEyeY(), entity.getZ()));
    }
}
