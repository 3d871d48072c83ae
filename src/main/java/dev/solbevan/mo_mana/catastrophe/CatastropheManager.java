package dev.solbevan.mo_mana.catastrophe;

import dev.solbevan.mo_mana.casting.SpellContext;

/** Rolls catastrophes for casts in debt. Risk rises with debt severity and the rune's instability. */
public final class CatastropheManager {

    private CatastropheManager() {
    }

    public static CatastropheResult resolve(SpellContext context) {
        throw new UnsupportedOperationException("catastrophes in spell resolution (job 19): not written yet");
    }

    /**
     * Severity of an overdraw of {@code overdraw} mana on a pool of {@code maxMana}: the debt's
     * share of the pool, weighted by the rune's instability. No debt, no severity.
     */
    public static double effectiveSeverity(double overdraw, double maxMana, double instability) {
        return maxMana <= 0 || overdraw <= 0 ? 0.0 : overdraw / maxMana * instability;
    }

    /**
     * The catastrophe chance, 0-1, at a debt severity (debt as a share of the pool): it rises with
     * the severity, from none without debt to certain at a debt as large as the pool.
     */
    public static double chanceForSeverity(double severity) {
        return Math.min(1.0, Math.max(0.0, severity));
    }
}
