package dev.solbevan.mo_mana.client.screen;

import dev.solbevan.mo_mana.rune.RuneDefinition;

import org.jetbrains.annotations.Nullable;

/** The mana meter of the pattern editor; holds the commitment type its meters share. */
public final class ManaMeterWidget {

    private ManaMeterWidget() {
    }

    /**
     * A meter reading.
     *
     * @param fraction where the head sits on the meter, 0-1
     * @param mana     the mana committed there, before the rune's cost multiplier
     * @param overdraw whether the charge exceeds current mana
     * @param castable the most mana the meter spans
     */
    public record Commitment(double fraction, double mana, boolean overdraw, double castable) {
    }

    /** The rune's mana cost multiplier; 1 without a rune. Always above zero. */
    public static double costOf(@Nullable RuneDefinition rune) {
        // With no rune the factor is 1, which leaves a commitment unchanged.
        return rune == null ? 1.0 : rune.manipulation().manaCostMultiplier();
    }
}
