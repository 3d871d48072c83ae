/*
 * Adds a callback at the end of the level renderer's translucent pass, so anything registered on
 * WorldRenderHook.AFTER_TRANSLUCENT can draw with the same buffer source, pose stack, camera and
 * partial tick that the pass used.
 */
package dev.solbevan.mo_mana.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.solbevan.mo_mana.client.render.WorldRenderHook;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Fires {@link WorldRenderHook#AFTER_TRANSLUCENT} once translucent geometry is drawn; the level renderer flushes after. */
@Mixin(LevelRenderer.class)
public abstract class LevelRendererMixin {

    @Inject(method = "renderTranslucent", at = @At("TAIL"))
    private void mo_mana$afterTranslucent(PoseStack poseStack, MultiBufferSource.BufferSource buffers, Camera camera,
                                          float partialTick, CallbackInfo ci) {
        // Listeners get the renderer's own buffer source, not a separate one, so whatever they add
        // is drawn by the renderer's later flush.
        WorldRenderHook.AFTER_TRANSLUCENT.invoke(new WorldRenderHook.Context(buffers, poseStack, camera, partialTick));
    }
}
