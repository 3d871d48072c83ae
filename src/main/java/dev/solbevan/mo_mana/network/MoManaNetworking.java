/*
 * Routes the mod's client-to-server packets to server-side handlers and provides the server's
 * helpers for pushing state back to clients. registerCommon first declares the client-bound
 * payload types (on a dedicated server only), then registers one receiver per client payload. Each
 * receiver defers its handler through the packet context's queue instead of running it on the
 * network thread. It then hooks config sync into player join and registers the casting lifecycle
 * hooks. The static send methods each build a payload from current server state and send it to one
 * player, to every online player, or to a caster's trackers.
 */
package dev.solbevan.mo_mana.network;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;
import dev.solbevan.mo_mana.casting.CastStage;
import dev.solbevan.mo_mana.casting.ServerCastingManager;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.item.TattooData;
import dev.solbevan.mo_mana.item.Tattoos;
import dev.solbevan.mo_mana.mana.ManaData;
import dev.solbevan.mo_mana.mana.ManaManager;
import dev.solbevan.mo_mana.rune.RuneKnowledge;
import dev.solbevan.mo_mana.rune.RuneKnowledgeManager;

import java.util.ArrayList;

import net.minecraft.server.level.ServerPlayer;

/** Common-side payload <em>registration</em> and server <em>receivers</em>, plus the
 *  server-side senders. */
public final class MoManaNetworking {

    // CastFeedback kind codes (byte on the wire).
    public static final byte FEEDBACK_SUCCESS = 0;
    public static final byte FEEDBACK_REJECTED = 1;
    public static final byte FEEDBACK_CATASTROPHE = 2;
    /** Spell prepared. */
    public static final byte FEEDBACK_PREPARED = 3;

    /**
     * Holds only static members and is never instantiated.
     */
    private MoManaNetworking() {
    }

    /**
     * The cast relies on the context coming from a server-bound packet, and it is used only inside
     * the C2S receivers registered below.
     */
    private static ServerPlayer sender(NetworkManager.PacketContext ctx) {
        return (ServerPlayer) ctx.getPlayer();
    }

    /**
     * Call once during common init, because the order matters: payload types are declared first,
     * then receivers, then the join hook, then the casting lifecycle hooks.
     */
    public static void registerCommon() {
        // Declare the client-bound payload types before any receivers or events are registered.
        declareClientBoundTypes();

        // Every receiver decodes with its payload's CODEC and hands the handler to c.queue, so the
        // handler runs later on the server thread with the sending player.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, BeginCompositionC2SPayload.ID,
                BeginCompositionC2SPayload.CODEC, (p, c) -> c.queue(
                        () -> ServerCastingManager.beginComposition(sender(c), p.sessionId(), p.queueing())));
        // Cancel, discard and the annulment wipe ignore the payload's contents and act only on the
        // sender.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, CancelCompositionC2SPayload.ID,
                CancelCompositionC2SPayload.CODEC, (p, c) -> c.queue(
                        () -> ServerCastingManager.cancelComposition(sender(c))));
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, PrepareSpellC2SPayload.ID,
                PrepareSpellC2SPayload.CODEC, (p, c) -> c.queue(
                        () -> ServerCastingManager.prepareSpell(sender(c), p.sessionId(), p.rune(), p.form(),
                                p.committedMana())));
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, ReleaseSpellC2SPayload.ID,
                ReleaseSpellC2SPayload.CODEC, (p, c) -> c.queue(
                        () -> ServerCastingManager.releaseSpell(sender(c), p.targetPosition())));
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, DiscardSpellC2SPayload.ID,
                DiscardSpellC2SPayload.CODEC, (p, c) -> c.queue(
                        () -> ServerCastingManager.discardSpell(sender(c))));
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, RecastSpellC2SPayload.ID,
                RecastSpellC2SPayload.CODEC, (p, c) -> c.queue(
                        () -> ServerCastingManager.recastSpell(sender(c), p.queueing())));
        // The stage and tier are client-reported, so they are clamped to valid ordinals.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, CompositionProgressC2SPayload.ID,
                CompositionProgressC2SPayload.CODEC, (p, c) -> c.queue(() -> ServerCastingManager.updateProgress(
                        sender(c),
                        CastStage.values()[Math.max(0, Math.min(p.stage(), CastStage.values().length - 1))],
                        p.rune() == null ? null : dev.solbevan.mo_mana.rune.RuneDefinitionRegistry.get(p.rune()),
                        dev.solbevan.mo_mana.manipulation.ManipulationTier.values()[Math.max(0, Math.min(p.tier(), 2))])));
        // The tattoo path is passed on as received, and no checks happen here.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, AnnulTattooC2SPayload.ID,
                AnnulTattooC2SPayload.CODEC, (p, c) -> c.queue(
                        () -> dev.solbevan.mo_mana.item.Annulment.handle(sender(c), p.tattooPath())));
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, RebirthC2SPayload.ID,
                RebirthC2SPayload.CODEC, (p, c) -> c.queue(
                        () -> dev.solbevan.mo_mana.item.Annulment.wipe(sender(c))));
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, BindRuneC2SPayload.ID,
                BindRuneC2SPayload.CODEC, (p, c) -> c.queue(
                        () -> dev.solbevan.mo_mana.rune.RuneBinding.toggle(sender(c), p.rune())));
        // All four order fields go through unchanged; any range or ownership checks belong to
        // SummonOrders.handle.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, OrderSummonC2SPayload.ID,
                OrderSummonC2SPayload.CODEC, (p, c) -> c.queue(() -> dev.solbevan.mo_mana.entity.SummonOrders.handle(
                        sender(c), p.summonId(), p.command(), p.targetId(), p.allSummons())));

        // Push the server config to every joining player.
        PlayerEvent.PLAYER_JOIN.register(MoManaNetworking::syncConfig);

        // This is registered last, after all receivers and the join hook are in place.
        ServerCastingManager.registerLifecycleHooks();
    }

    /**
     * Declare every payload's <em>client-bound</em> type up front so the server can encode them.
     * Only done on a dedicated server.
     */
    private static void declareClientBoundTypes() {
        // Outside a dedicated server these types are declared elsewhere.
        if (Platform.getEnvironment() != Env.SERVER) return;
        // A client-bound payload needs its type and codec declared here before sendToPlayer can
        // encode it on a dedicated server, so any new S2C payload needs a line in this list.
        NetworkManager.registerS2CPayloadType(ManaSyncS2CPayload.ID, ManaSyncS2CPayload.CODEC);
        NetworkManager.registerS2CPayloadType(CastFeedbackS2CPayload.ID, CastFeedbackS2CPayload.CODEC);
        NetworkManager.registerS2CPayloadType(CastCircleFlashS2CPayload.ID, CastCircleFlashS2CPayload.CODEC);
        NetworkManager.registerS2CPayloadType(TattooGlowS2CPayload.ID, TattooGlowS2CPayload.CODEC);
        NetworkManager.registerS2CPayloadType(CompositionCancelledS2CPayload.ID,
                CompositionCancelledS2CPayload.CODEC);
        NetworkManager.registerS2CPayloadType(PreparedSpellS2CPayload.ID, PreparedSpellS2CPayload.CODEC);
        NetworkManager.registerS2CPayloadType(RuneKnowledgeS2CPayload.ID, RuneKnowledgeS2CPayload.CODEC);
        NetworkManager.registerS2CPayloadType(SpellParticlePatternS2CPayload.ID,
                SpellParticlePatternS2CPayload.CODEC);
        NetworkManager.registerS2CPayloadType(ConfigSyncS2CPayload.ID, ConfigSyncS2CPayload.CODEC);
        NetworkManager.registerS2CPayloadType(GroundEffectS2CPayload.ID, GroundEffectS2CPayload.CODEC);
        NetworkManager.registerS2CPayloadType(CastingPoseS2CPayload.ID, CastingPoseS2CPayload.CODEC);
        NetworkManager.registerS2CPayloadType(TattooSyncS2CPayload.ID, TattooSyncS2CPayload.CODEC);
    }

    /** Send the authoritative server config to one player (on join). */
    public static void syncConfig(ServerPlayer player) {
        // The whole config is serialized to JSON once per call and sent as a single payload to
        // that player.
        NetworkManager.sendToPlayer(player, new ConfigSyncS2CPayload(MoManaConfig.toJson()));
    }

    public static void cancelComposition(ServerPlayer player, int sessionId) {
        // Only the session id is sent, naming which composition the server dropped.
        NetworkManager.sendToPlayer(player, new CompositionCancelledS2CPayload(sessionId));
    }

    /** Push the player's current mana state to their client. */
    public static void syncMana(ServerPlayer player) {
        // The mana data is read fresh on each call, and six values go out, including the
        // infinite-mana flag.
        ManaData data = ManaManager.of(player);
        NetworkManager.sendToPlayer(player, new ManaSyncS2CPayload(
                data.getCurrentMana(), data.getMaxMana(), data.getMaxManaDebt(),
                data.getRegenPerSecond(), data.getManaEfficiency(), data.isInfiniteMana()));
    }

    /** Broadcast a caster's pose to everyone tracking them (and themselves). */
    public static void broadcastPose(net.minecraft.world.entity.LivingEntity caster,
                                     dev.solbevan.mo_mana.casting.CastingPose pose) {
        // The stage and tier enums are sent as ordinals, so both sides must declare CastStage and
        // the tier enum in the same order. The payload is built once and reused for every
        // recipient.
        CastingPoseS2CPayload p = new CastingPoseS2CPayload(caster.getId(), pose.stage().ordinal(),
                pose.holding(), pose.rune(), pose.tier().ordinal(), pose.seed());
        for (ServerPlayer w : Watchers.tracking(caster)) {
            NetworkManager.sendToPlayer(w, p);
        }
        // The caster gets its own copy only when it is a player; a non-player caster's pose
        // reaches only its trackers.
        if (caster instanceof ServerPlayer sp) {
            NetworkManager.sendToPlayer(sp, p); // the caster too
        }
    }

    /** Broadcast a player's tattoo-glow visibility to every player on their server. */
    public static void broadcastTattooGlow(ServerPlayer player) {
        // Without a server there is no player list to send to, so the method returns silently.
        if (player.getServer() == null) return;
        TattooGlowS2CPayload p =
                new TattooGlowS2CPayload(player.getId(), Tattoos.of(player).glowVisible());
        // This goes to every online player, the glowing player included, whatever their distance
        // or dimension.
        for (ServerPlayer recipient : player.getServer().getPlayerList().getPlayers()) {
            NetworkManager.sendToPlayer(recipient, p);
        }
    }

    /** Send a player the current glow state of every player on the server. */
    public static void sendAllTattooGlows(ServerPlayer recipient) {
        // The same no-server guard applies here, so nothing is sent.
        if (recipient.getServer() == null) return;
        // One payload is sent per online player, the recipient's own entry included, so the
        // recipient gets a full snapshot rather than a single update.
        for (ServerPlayer other : recipient.getServer().getPlayerList().getPlayers()) {
            NetworkManager.sendToPlayer(recipient,
                    new TattooGlowS2CPayload(other.getId(), Tattoos.of(other).glowVisible()));
        }
    }

    /** Sync a player's tattoo counts and capacity to their own client. */
    public static void syncTattoos(ServerPlayer player) {
        TattooData d = Tattoos.of(player);
        // Only the player's own client receives the counts, in the order countsInOrder yields
        // them, together with the capacity.
        NetworkManager.sendToPlayer(player, new TattooSyncS2CPayload(d.countsInOrder(), d.capacity()));
    }

    /** Sync the player's current Prepared spell (or {@link PreparedSpellS2CPayload#EMPTY}). */
    public static void syncPreparedSpell(ServerPlayer player) {
        dev.solbevan.mo_mana.casting.PreparedSpell p = ServerCastingManager.preparedSpell(player);
        // With nothing prepared, the shared EMPTY payload is sent. Otherwise the rune and form
        // ids, committed mana, locked tier, recast chain and the queued count from the held state
        // are sent together.
        NetworkManager.sendToPlayer(player, p == null ? PreparedSpellS2CPayload.EMPTY :
                new PreparedSpellS2CPayload(p.rune().id(), p.form().id(), p.committedMana(),
                        p.lockedTier(), p.recastChain(), ServerCastingManager.held(player).queuedCount()));
    }

    /** Sync the player's learned and bound rune sets and recast unlock to their own client. */
    public static void syncRuneKnowledge(ServerPlayer player) {
        RuneKnowledge k = RuneKnowledgeManager.of(player);
        // The known and bound id collections are copied into new ArrayLists, so the payload holds
        // its own lists rather than the live knowledge sets.
        NetworkManager.sendToPlayer(player, new RuneKnowledgeS2CPayload(
                new ArrayList<>(k.knownIds()), new ArrayList<>(k.boundIds()),
                dev.solbevan.mo_mana.rune.RecastUnlock.isUnlocked(player)));
    }

    /** Send a cast-outcome feedback code ({@code FEEDBACK_*}) to a player's client. */
    public static void sendCastFeedback(ServerPlayer player, byte kind) {
        // The kind byte goes out unchanged, and nothing here checks that it is one of the
        // FEEDBACK_* codes 0 to 3.
        NetworkManager.sendToPlayer(player, new CastFeedbackS2CPayload(kind));
    }

    /** Send the release flash to a player's client. */
    public static void sendCastCircleFlash(ServerPlayer player,
                                           dev.solbevan.mo_mana.casting.CastingPose flash) {
        // Only the given player receives the flash: its rune, the tier as an ordinal, and the
        // seed.
        NetworkManager.sendToPlayer(player, new CastCircleFlashS2CPayload(
                flash.rune(), flash.tier().ordinal(), flash.seed()));
    }
}
