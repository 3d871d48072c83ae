/*
 * Keeps one RuneKnowledge per player in a weak map keyed by the player entity, created on first
 * lookup. A hook at the end of each server tick syncs every dirty online player's knowledge and
 * clears the flag. Joining, cloning and learning therefore only need to mark the knowledge dirty.
 * registerLifecycleHooks must run once for any of this to happen.
 */
package dev.solbevan.mo_mana.rune;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.network.MoManaNetworking;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Finds each player's rune knowledge, attached to the player entity and saved with it
 * (PlayerMixin), carried over on clone, synced on the tick after it is marked dirty, and grown by
 * the advancements the config maps to runes.
 */
public final class RuneKnowledgeManager {

    /**
     * Weak keys let an entry go once its player entity is unreachable; the synchronized wrapper
     * serialises access from more than one thread.
     */
    private static final Map<Player, RuneKnowledge> KNOWLEDGE = Collections.synchronizedMap(new WeakHashMap<>());

    private RuneKnowledgeManager() {
    }

    /**
     * Never returns null: a player with no entry gets a new, empty knowledge object, which is
     * stored for later lookups.
     */
    public static RuneKnowledge of(Player player) {
        return KNOWLEDGE.computeIfAbsent(player, key -> new RuneKnowledge());
    }

    public static void registerLifecycleHooks() {
        TickEvent.SERVER_POST.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                RuneKnowledge knowledge = of(player);
                if (knowledge.isDirty()) {
                    MoManaNetworking.syncRuneKnowledge(player);
                    // The flag is cleared only after the sync, so one or more marks set before
                    // this check lead to a single send.
                    knowledge.clearDirty();
                }
            }
        });
        // A join marks the knowledge dirty, so the next end of a server tick pushes it to the
        // client.
        PlayerEvent.PLAYER_JOIN.register(player -> of(player).markDirty());
        // The copy happens whatever the alive flag says, so runes carry over through death as
        // well. copyFrom marks the new knowledge dirty, so it is synced.
        PlayerEvent.PLAYER_CLONE.register((oldPlayer, newPlayer, alive) -> of(newPlayer).copyFrom(of(oldPlayer)));
        PlayerEvent.PLAYER_ADVANCEMENT.register((player, advancement) -> {
            MoManaConfig.Progression cfg = MoManaConfig.get().progression;
            if (!cfg.unlockRunesFromAdvancements) return;
            // Each config entry maps a rune path to an advancement id string. An unregistered rune
            // path is skipped. A rune is learned only when its advancement string equals the id of
            // the advancement just earned.
            cfg.runeAdvancements.forEach((runePath, advancementId) -> {
                RuneDefinition rune = RuneDefinitionRegistry.get(MoMana.id(runePath));
                if (rune != null && advancementId.equals(advancement.id().toString())) {
                    RuneDiscovery.learn(player, rune, RuneDiscovery.Source.DISCOVERED);
                }
            });
        });
    }
}
