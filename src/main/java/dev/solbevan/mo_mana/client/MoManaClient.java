/*
 * Sets up the client side: it registers the three entity renderers and the casting-circle
 * renderer, then one receiver for each server payload type. Every receiver queues its handler
 * through the packet context and passes along the context's player. Some payloads feed their own
 * stores (config, mana, poses, rune knowledge, tattoos, glows, ground fields). The rest are only
 * kept in LATEST as the newest payload of their type, each arrival replacing the one before.
 */
package dev.solbevan.mo_mana.client;

import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.client.level.entity.EntityRendererRegistry;
import dev.solbevan.mo_mana.client.render.CastingCircleRenderer;
import dev.solbevan.mo_mana.client.render.ConjuredEntityRenderer;
import dev.solbevan.mo_mana.client.render.GroundFieldVisual;
import dev.solbevan.mo_mana.client.render.SpellProjectileRenderer;
import dev.solbevan.mo_mana.client.render.WizardEntityRenderer;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.entity.ModEntities;
import dev.solbevan.mo_mana.item.Tattoos;
import dev.solbevan.mo_mana.network.CastCircleFlashS2CPayload;
import dev.solbevan.mo_mana.network.CastFeedbackS2CPayload;
import dev.solbevan.mo_mana.network.CastingPoseS2CPayload;
import dev.solbevan.mo_mana.network.CompositionCancelledS2CPayload;
import dev.solbevan.mo_mana.network.ConfigSyncS2CPayload;
import dev.solbevan.mo_mana.network.GroundEffectS2CPayload;
import dev.solbevan.mo_mana.network.ManaSyncS2CPayload;
import dev.solbevan.mo_mana.network.PreparedSpellS2CPayload;
import dev.solbevan.mo_mana.network.RuneKnowledgeS2CPayload;
import dev.solbevan.mo_mana.network.SpellParticlePatternS2CPayload;
import dev.solbevan.mo_mana.network.TattooGlowS2CPayload;
import dev.solbevan.mo_mana.network.TattooSyncS2CPayload;
import dev.solbevan.mo_mana.rune.ViewerRuneKnowledge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

/** The client entry point: renderers, the casting circle and a receiver for every server payload. */
public final class MoManaClient {

    /** Whose tattoo glow is visible, by entity id, from TattooGlowS2CPayload. */
    public static final Map<Integer, Boolean> GLOWS = new ConcurrentHashMap<>();
    /** The latest payload of each kind that only the client's screens read. */
    public static final Map<CustomPacketPayload.Type<?>, CustomPacketPayload> LATEST = new ConcurrentHashMap<>();

    private MoManaClient() {
    }

    public static void init() {
        EntityRendererRegistry.register(ModEntities.SPELL_PROJECTILE, SpellProjectileRenderer::new);
        EntityRendererRegistry.register(ModEntities.WIZARD, WizardEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.CONJURED, ConjuredEntityRenderer::new);
        CastingCircleRenderer.register();

        // The config JSON from the server is applied straight onto MoManaConfig.
        receive(ConfigSyncS2CPayload.ID, ConfigSyncS2CPayload.CODEC, (p, player) -> MoManaConfig.applyJson(p.json()));
        receive(ManaSyncS2CPayload.ID, ManaSyncS2CPayload.CODEC, (p, player) -> ClientManaState.accept(p));
        receive(CastingPoseS2CPayload.ID, CastingPoseS2CPayload.CODEC, (p, player) -> ClientCastingPoses.accept(p));
        receive(RuneKnowledgeS2CPayload.ID, RuneKnowledgeS2CPayload.CODEC,
                (p, player) -> ViewerRuneKnowledge.accept(p.known()));
        // Counts and capacity go onto the tattoo state of the player the packet context supplies.
        receive(TattooSyncS2CPayload.ID, TattooSyncS2CPayload.CODEC,
                (p, player) -> Tattoos.of(player).acceptSync(p.counts(), p.capacity()));
        // One boolean per player entity id; this method only puts or overwrites entries, it never
        // removes them.
        receive(TattooGlowS2CPayload.ID, TattooGlowS2CPayload.CODEC, (p, player) -> GLOWS.put(p.playerId(), p.marked()));
        // These five kinds get no handler of their own; screens look them up in LATEST by type,
        // and only the newest of each is kept.
        latest(PreparedSpellS2CPayload.ID, PreparedSpellS2CPayload.CODEC);
        latest(CastFeedbackS2CPayload.ID, CastFeedbackS2CPayload.CODEC);
        latest(CastCircleFlashS2CPayload.ID, CastCircleFlashS2CPayload.CODEC);
        latest(CompositionCancelledS2CPayload.ID, CompositionCancelledS2CPayload.CODEC);
        latest(SpellParticlePatternS2CPayload.ID, SpellParticlePatternS2CPayload.CODEC);
        receive(GroundEffectS2CPayload.ID, GroundEffectS2CPayload.CODEC, (p, player) -> GroundFieldVisual.accept(p));
    }

    /**
     * Receives the payload and the context's player, so a handler can reach per-player state.
     */
    private interface Handler<T> {
        void handle(T payload, Player player);
    }

    /**
     * Wraps the handler so it runs later through context.queue rather than inside the receiving
     * callback; the payload and context.getPlayer() are captured when it arrives.
     */
    private static <T extends CustomPacketPayload> void receive(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, Handler<T> handler) {
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, type, codec,
                (payload, context) -> context.queue(() -> handler.handle(payload, context.getPlayer())));
    }

    /**
     * The payload type doubles as the LATEST key, so each kind holds exactly one entry, replaced
     * on every arrival.
     */
    private static <T extends CustomPacketPayload> void latest(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        receive(type, codec, (payload, player) -> LATEST.put(type, payload));
    }
}
