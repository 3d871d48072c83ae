package dev.solbevan.mo_mana.rune;

import net.minecraft.server.level.ServerPlayer;

/** Whether a player has unlocked recasting their last spell: they must know every rune. */
public final class RecastUnlock {

    private RecastUnlock() {
    }

    public static boolean isUnlocked(ServerPlayer player) {
        RuneKnowledge knowledge = RuneKnowledgeManager.of(player);
        // With no runes registered, allMatch returns true and recasting counts as unlocked.
        return RuneDefinitionRegistry.all().stream().allMatch(knowledge::knowsRune);
    }
}
