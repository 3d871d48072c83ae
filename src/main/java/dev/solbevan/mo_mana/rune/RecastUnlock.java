package dev.solbevan.mo_mana.rune;

import net.minecraft.server.level.ServerPlayer;

/** Whether a player has unlocked recasting their last spell. */
public final class RecastUnlock {

    private RecastUnlock() {
    }

    public static boolean isUnlocked(ServerPlayer player) {
        throw new UnsupportedOperationException("runes (job 22): not written yet");
    }
}
