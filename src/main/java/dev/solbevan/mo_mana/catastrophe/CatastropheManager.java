package dev.solbevan.mo_mana.catastrophe;

import dev.solbevan.mo_mana.casting.SpellContext;

/** Rolls catastrophes for casts in debt. Risk rises with debt severity and the rune's instability. */
public final class CatastropheManager {

    private CatastropheManager() {
    }

    public static CatastropheResult resolve(SpellContext context) {
        throw new UnsupportedOperationException("catastrophes in spell resolution (job 19): not written yet");
    }

    /** Severity of an overdraw of {@code overdraw} mana on a pool of {@code maxMana}. */
    public static double effectiveSeverity(double overdraw, double maxMana, double instability) {
        throw new UnsupportedOperationException("spiral mana meter (job 26): not written yet");
    }

    /** The catastrophe chance, 0-1, at a debt severity (debt as a share of the pool). */
    public static double chanceForSeverity(double severity) {
        throw new UnsupportedOperationException("catastrophe risk of /mo_mana query (job 9): not written yet");
    }
}
