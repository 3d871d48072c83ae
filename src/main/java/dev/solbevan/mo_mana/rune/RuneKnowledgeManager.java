package dev.solbevan.mo_mana.rune;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/**
 * Finds each player's rune knowledge, kept by player UUID so it survives respawning and
 * relogging while the server runs. Saving and syncing belong to the runes issue.
 */
public final class RuneKnowledgeManager {

    private static final Map<UUID, RuneKnowledge> KNOWLEDGE = new ConcurrentHashMap<>();

    private RuneKnowledgeManager() {
    }

    public static RuneKnowledge of(ServerPlayer player) {
        return KNOWLEDGE.computeIfAbsent(player.getUUID(), uuid -> new RuneKnowledge());
    }
}
