package dev.solbevan.mo_mana.mixin;

import dev.solbevan.mo_mana.client.MoManaClient;
import dev.solbevan.mo_mana.client.render.TattooFeatureRenderer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Gives both player renderers the tattoo layer, drawn only for players whose glow the server shows. */
@Mixin(PlayerRenderer.class)
public abstract class PlayerRendererMixin extends LivingEntityRenderer<Player, PlayerModel<Player>> {

    /**
     * Never called; it exists only so the mixin can extend the renderer's superclass.
     */
    private PlayerRendererMixin() {
        super(null, null, 0.0F);
    }

    /**
     * Runs at the end of the constructor for both the slim and the wide model. A player missing
     * from GLOWS counts as not glowing.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void mo_mana$addTattooLayer(EntityRendererProvider.Context context, boolean slim, CallbackInfo ci) {
        // The face stays bare on players; wizards wear the marks on the head too.
        addLayer(new TattooFeatureRenderer<>(this, p -> Boolean.TRUE.equals(MoManaClient.GLOWS.get(p.getId())), false));
    }
}
