package dev.solbevan.mo_mana.casting;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.solbevan.mo_mana.form.SpellForm;
import dev.solbevan.mo_mana.form.SpellFormRegistry;
import dev.solbevan.mo_mana.mana.ManaData;
import dev.solbevan.mo_mana.mana.ManaManager;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;
import dev.solbevan.mo_mana.manipulation.TierThresholds;
import dev.solbevan.mo_mana.network.MoManaNetworking;
import dev.solbevan.mo_mana.rune.RecastUnlock;
import dev.solbevan.mo_mana.rune.RuneDefinition;
import dev.solbevan.mo_mana.rune.RuneDefinitionRegistry;
import dev.solbevan.mo_mana.rune.RuneKnowledgeManager;
import dev.solbevan.mo_mana.sound.ModSounds;
import dev.solbevan.mo_mana.spell.SpellResolver;
import dev.solbevan.mo_mana.spell.SpellResolver.Rejection;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The server side of player casting. A player opens a composition session, reports its progress
 * (a pose everyone watching sees), and prepares the composed spell, which is then held until it is
 * released at a target, discarded, or queued behind others. Releases resolve through
 * {@link SpellResolver}; the last one can be recast once {@link RecastUnlock} allows. State is
 * dropped when the player leaves or dies.
 */
public final class ServerCastingManager {

    /**
     * Keyed by player UUID. An entry, with its queue, session and last release, lives until the
     * player quits or dies.
     */
    private static final Map<UUID, Held> HELD = new HashMap<>();

    private ServerCastingManager() {
    }

    /** An open composition: the client's session id and whether its spell queues behind held ones. */
    private record Session(int id, boolean queueing) {
    }

    /** A player's prepared spells: the first is the one a release casts, the rest are queued behind it. */
    public static final class Held {
        private final Deque<PreparedSpell> spells = new ArrayDeque<>();
        @Nullable
        private Session session;
        /** The last spell released, for a recast. */
        @Nullable
        private PreparedSpell last;
        /** Picks and animates the circle, from the composition to the release flash. */
        private long seed;

        @Nullable
        public PreparedSpell current() {
            return spells.peekFirst();
        }

        /** How many spells wait behind the current one. */
        public int queuedCount() {
            // Clamped so an empty deque gives 0 rather than -1.
            return Math.max(0, spells.size() - 1);
        }

        /** Composing or holding a spell. */
        private boolean pending() {
            return session != null || !spells.isEmpty();
        }
    }

    /** The player's held spells, created empty on first use. */
    public static Held held(ServerPlayer player) {
        return HELD.computeIfAbsent(player.getUUID(), id -> new Held());
    }

    /** The spell a release would cast now, or {@code null}. */
    @Nullable
    public static PreparedSpell preparedSpell(ServerPlayer player) {
        // Reads with get rather than held(), so a query never creates an entry for a player who
        // has not cast.
        Held held = HELD.get(player.getUUID());
        return held == null ? null : held.current();
    }

    /** Whether the player is composing or holds a prepared spell, which freezes mana regeneration. */
    public static boolean isSpellPending(ServerPlayer player) {
        Held held = HELD.get(player.getUUID());
        return held != null && held.pending();
    }

    /** Drops a player's casting state on leaving and on death. */
    public static void registerLifecycleHooks() {
        // On quit nothing is sent; the entry is simply dropped.
        PlayerEvent.PLAYER_QUIT.register(player -> HELD.remove(player.getUUID()));
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            if (entity instanceof ServerPlayer player) {
                Held held = HELD.remove(player.getUUID());
                // A client still showing a circle or a held spell is told it is gone.
                if (held != null && held.pending()) {
                    MoManaNetworking.syncPreparedSpell(player);
                    MoManaNetworking.broadcastPose(player, CastingPose.NONE);
                }
            }
            return EventResult.pass();
        });
    }

    /** Opens a session; one still open is ended and its client told so. */
    public static void beginComposition(ServerPlayer player, int sessionId, boolean queueing) {
        Held held = held(player);
        // A repeated begin with the same id reopens the session with the new queueing flag and
        // seed, and sends no cancel.
        if (held.session != null && held.session.id() != sessionId) {
            MoManaNetworking.cancelComposition(player, held.session.id());
        }
        held.session = new Session(sessionId, queueing);
        // Each composition gets its own seed, so consecutive circles differ.
        held.seed = player.getRandom().nextLong();
    }

    public static void cancelComposition(ServerPlayer player) {
        Held held = HELD.get(player.getUUID());
        // Cancelling with no open session does nothing and sends nothing.
        if (held == null || held.session == null) return;
        MoManaNetworking.cancelComposition(player, held.session.id());
        held.session = null;
        // Restores the underfoot circle of any spell still held, or clears the pose.
        showPose(player, held);
    }

    /** The session's drawing, broadcast as the caster's pose. */
    public static void updateProgress(ServerPlayer player, CastStage stage, @Nullable RuneDefinition rune,
                                      ManipulationTier tier) {
        Held held = HELD.get(player.getUUID());
        // Progress from a player with no open session is ignored, so a late report cannot bring a
        // circle back.
        if (held == null || held.session == null) return;
        MoManaNetworking.broadcastPose(player,
                new CastingPose(stage, false, rune == null ? null : rune.id(), tier, held.seed));
    }

    /**
     * Ends the session with a held spell, its tier locked at what the commitment reaches now. The
     * session must match, the rune be known, the form registered and the bill committable;
     * otherwise the player is told why and nothing changes.
     */
    public static void prepareSpell(ServerPlayer player, int sessionId, ResourceLocation runeId,
                                    ResourceLocation formId, double committedMana) {
        Held held = HELD.get(player.getUUID());
        // A report from a session already replaced or cancelled fails here, because its id no
        // longer matches.
        if (held == null || held.session == null || held.session.id() != sessionId) {
            reject(player, "session");
            return;
        }
        RuneDefinition rune = RuneDefinitionRegistry.get(runeId);
        SpellForm form = SpellFormRegistry.get(formId);
        // The rune is checked first because refusal() dereferences it for its cost multiplier.
        Rejection refusal = rune == null || !RuneKnowledgeManager.of(player).knowsRune(rune)
                ? Rejection.UNKNOWN_MANIPULATION : refusal(player, rune, form, committedMana);
        if (refusal != null) {
            reject(player, refusal);
            return;
        }
        ManaData mana = ManaManager.of(player);
        // The tier is fixed from the pool and efficiency as they are now; later changes to the
        // pool do not move it.
        ManipulationTier tier = TierThresholds.of(mana.getMaxMana(), mana.getManaEfficiency()).tierFor(committedMana);
        // Read before the session is cleared on the next line.
        boolean queueing = held.session.queueing();
        held.session = null;
        hold(player, held, new PreparedSpell(rune, form, committedMana, player.level().getGameTime(), tier, 0),
                queueing);
    }

    /** Resolves the current spell at the client's target; the next queued one, if any, is held after it. */
    public static void releaseSpell(ServerPlayer player, @Nullable Vec3 targetPosition) {
        Held held = HELD.get(player.getUUID());
        // The spell leaves the queue before it resolves. A rejected release does not put it back,
        // and only a successful one becomes the last spell for a recast.
        PreparedSpell spell = held == null ? null : held.spells.pollFirst();
        if (spell == null) {
            reject(player, Rejection.NOTHING_PREPARED);
            return;
        }
        SpellResolver.Outcome outcome = SpellResolver.resolve(player, spell, targetPosition);
        if (outcome.rejection() != null) {
            reject(player, outcome.rejection());
        } else {
            // The resolver has sent the cast feedback; the circle flashes as it goes.
            MoManaNetworking.sendCastCircleFlash(player,
                    new CastingPose(CastStage.NONE, false, spell.rune().id(), spell.lockedTier(), held.seed));
            held.last = spell;
        }
        showPose(player, held);
        MoManaNetworking.syncPreparedSpell(player);
    }

    public static void discardSpell(ServerPlayer player) {
        Held held = HELD.get(player.getUUID());
        // Discarding with nothing held is silent: no rejection and no sync.
        if (held == null || held.spells.pollFirst() == null) return;
        showPose(player, held);
        MoManaNetworking.syncPreparedSpell(player);
    }

    /** Holds the last released spell again, one link further along its recast chain. */
    public static void recastSpell(ServerPlayer player, boolean queueing) {
        Held held = held(player);
        PreparedSpell last = held.last;
        // Checked before anything else, so a locked player gets recast_locked even with nothing to
        // recast.
        if (!RecastUnlock.isUnlocked(player)) {
            reject(player, "recast_locked");
            return;
        }
        Rejection refusal = last == null ? Rejection.NOTHING_PREPARED
                : refusal(player, last.rune(), last.form(), last.committedMana());
        if (refusal != null) {
            reject(player, refusal);
            return;
        }
        held.seed = player.getRandom().nextLong();
        // The recast keeps the original locked tier and moves one link further along the chain.
        hold(player, held, new PreparedSpell(last.rune(), last.form(), last.committedMana(),
                player.level().getGameTime(), last.lockedTier(), last.recastChain() + 1), queueing);
    }

    /** Casts at once from a staff; false means nothing was cast and no cooldown starts. */
    public static boolean quickCast(ServerPlayer player, RuneDefinition rune, SpellForm form, double mana,
                                    ManipulationTier tier) {
        // Never touches the held state, so an open session and any queued spells are left as they
        // are.
        Rejection refusal = refusal(player, rune, form, mana);
        if (refusal == null) {
            refusal = SpellResolver.resolve(player,
                    new PreparedSpell(rune, form, mana, player.level().getGameTime(), tier, 0), null).rejection();
        }
        if (refusal != null) reject(player, refusal);
        return refusal == null;
    }

    /** Why a spell cannot be held or cast now, or null when it can. */
    @Nullable
    private static Rejection refusal(ServerPlayer player, RuneDefinition rune, @Nullable SpellForm form, double mana) {
        if (form == null) return Rejection.UNKNOWN_FORM;
        // NaN, infinities, zero and negative amounts are refused before any cost is computed.
        if (!Double.isFinite(mana) || mana <= 0.0) return Rejection.INVALID_MANA;
        // The bill is mana times the rune's multiplier; for example, 20 mana at 1.5 checks 30.
        return ManaManager.canCommit(player, mana * rune.manipulation().manaCostMultiplier())
                ? null : Rejection.EXCEEDS_OVERDRAW;
    }

    private static void hold(ServerPlayer player, Held held, PreparedSpell spell, boolean queueing) {
        // Without queueing, the new spell replaces every held one.
        if (!queueing) held.spells.clear();
        held.spells.addLast(spell);
        player.playNotifySound(ModSounds.CAST_PREPARED, SoundSource.PLAYERS, 1.0f, 1.0f);
        MoManaNetworking.sendCastFeedback(player, MoManaNetworking.FEEDBACK_PREPARED);
        showPose(player, held);
        MoManaNetworking.syncPreparedSpell(player);
    }

    /** The circle of the spell held now, underfoot, or none. Held spells always have their tier locked. */
    private static void showPose(ServerPlayer player, Held held) {
        PreparedSpell current = held.current();
        MoManaNetworking.broadcastPose(player, current == null ? CastingPose.NONE
                : new CastingPose(CastStage.NONE, true, current.rune().id(), current.lockedTier(), held.seed));
    }

    private static void reject(ServerPlayer player, Rejection rejection) {
        // For example, EXCEEDS_OVERDRAW becomes the key message.mo_mana.rejected.exceeds_overdraw.
        reject(player, rejection.name().toLowerCase(Locale.ROOT));
    }

    /** Tells the player why on the action bar and sends the rejected feedback. */
    private static void reject(ServerPlayer player, String reason) {
        player.displayClientMessage(Component.translatable("message.mo_mana.rejected." + reason)
                .withStyle(ChatFormatting.RED), true);
        MoManaNetworking.sendCastFeedback(player, MoManaNetworking.FEEDBACK_REJECTED);
    }
}
