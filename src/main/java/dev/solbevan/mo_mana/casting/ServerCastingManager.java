package dev.solbevan.mo_mana.casting;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.solbevan.mo_mana.form.SpellForm;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;
import dev.solbevan.mo_mana.network.MoManaNetworking;
import dev.solbevan.mo_mana.rune.RuneDefinition;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The server side of player casting: each player's held prepared spells, dropped when the player
 * leaves or dies. The casting protocol itself (sessions, prepare, release, recast, the queue) is
 * not written yet.
 */
public final class ServerCastingManager {

    private static final Map<UUID, Held> HELD = new HashMap<>();

    private ServerCastingManager() {
    }

    /** A player's prepared spells: the first is the one a release casts, the rest are queued behind it. */
    public static final class Held {
        private final Deque<PreparedSpell> spells = new ArrayDeque<>();

        @Nullable
        public PreparedSpell current() {
            return spells.peekFirst();
        }

        /** How many spells wait behind the current one. */
        public int queuedCount() {
            return Math.max(0, spells.size() - 1);
        }

        public boolean isEmpty() {
            return spells.isEmpty();
        }
    }

    /** The player's held spells, created empty on first use. */
    public static Held held(ServerPlayer player) {
        return HELD.computeIfAbsent(player.getUUID(), id -> new Held());
    }

    /** The spell a release would cast now, or {@code null}. */
    @Nullable
    public static PreparedSpell preparedSpell(ServerPlayer player) {
        Held held = HELD.get(player.getUUID());
        return held == null ? null : held.current();
    }

    /** Whether the player holds a prepared spell, which freezes mana regeneration. */
    public static boolean isSpellPending(ServerPlayer player) {
        return preparedSpell(player) != null;
    }

    /** Drops a player's casting state on leaving and on death. */
    public static void registerLifecycleHooks() {
        PlayerEvent.PLAYER_QUIT.register(player -> HELD.remove(player.getUUID()));
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            if (entity instanceof ServerPlayer player) {
                Held held = HELD.remove(player.getUUID());
                // A client still showing a held spell is told it is gone.
                if (held != null && !held.isEmpty()) {
                    MoManaNetworking.syncPreparedSpell(player);
                }
            }
            return EventResult.pass();
        });
    }

    public static void beginComposition(ServerPlayer player, int sessionId, boolean queueing) {
        throw new UnsupportedOperationException("player casting (job 18): beginComposition not written yet");
    }

    public static void cancelComposition(ServerPlayer player) {
        throw new UnsupportedOperationException("player casting (job 18): cancelComposition not written yet");
    }

    public static void prepareSpell(ServerPlayer player, int sessionId, ResourceLocation rune, ResourceLocation form,
                                    double committedMana) {
        throw new UnsupportedOperationException("player casting (job 18): prepareSpell not written yet");
    }

    public static void releaseSpell(ServerPlayer player, @Nullable Vec3 targetPosition) {
        throw new UnsupportedOperationException("player casting (job 18): releaseSpell not written yet");
    }

    public static void discardSpell(ServerPlayer player) {
        throw new UnsupportedOperationException("player casting (job 18): discardSpell not written yet");
    }

    public static void recastSpell(ServerPlayer player, boolean queueing) {
        throw new UnsupportedOperationException("player casting (job 18): recastSpell not written yet");
    }

    public static void updateProgress(ServerPlayer player, CastStage stage, @Nullable RuneDefinition rune,
                                      ManipulationTier tier) {
        throw new UnsupportedOperationException("player casting (job 18): updateProgress not written yet");
    }

    /** Casts at once from a staff; false means nothing was cast and no cooldown starts. */
    public static boolean quickCast(ServerPlayer player, RuneDefinition rune, SpellForm form, double mana,
                                    ManipulationTier tier) {
        throw new UnsupportedOperationException("staff quick-cast (job 15): not written yet");
    }
}
