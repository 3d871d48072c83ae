package dev.solbevan.mo_mana.client.screen;

import dev.solbevan.mo_mana.manipulation.TierThresholds;

/** Maps positions on a mana meter to mana through one band per tier. */
public final class ManaMeterAxis {

    private static final String NOT_YET = "client (job 26): not written yet";

    private ManaMeterAxis() {
    }

    /** One tier's stretch of the meter: bar positions 0-1 and the mana they stand for. */
    public record Band(double barStart, double barEnd, double manaStart, double manaEnd) {
    }

    /** Bands for tiers I-III up to {@code castable}; reachable bands share the bar equally. */
    public static Band[] equalBands(double castable, TierThresholds thresholds) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    /** The number of non-empty bands, at least 1. */
    public static int reachable(Band[] bands) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    /** The head position, 0-1, sweeping over time one turn per band. */
    public static double gatedSweepFraction(long startNanos, long nowNanos, int turns) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    public static double manaForFraction(double fraction, Band[] bands) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    public static double fractionForMana(double mana, Band[] bands) {
        throw new UnsupportedOperationException(NOT_YET);
    }
}
