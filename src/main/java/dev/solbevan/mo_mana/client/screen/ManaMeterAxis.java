package dev.solbevan.mo_mana.client.screen;

import dev.solbevan.mo_mana.manipulation.TierThresholds;

import net.minecraft.util.Mth;

/** Maps positions on a mana meter to mana through one band per tier. */
public final class ManaMeterAxis {

    /**
     * A band no wider than this counts as empty, which absorbs floating-point noise.
     */
    private static final double EMPTY = 1.0e-9;
    /** Each turn sweeps for 1.6 s, then the head rests at the gate for 0.5 s. */
    private static final double TURN_SECONDS = 1.6;
    /**
     * One full turn plus its rest is 2.1 s.
     */
    private static final double GATE_SECONDS = 0.5;

    private ManaMeterAxis() {
    }

    /** One tier's stretch of the meter: bar positions 0-1 and the mana they stand for. */
    public record Band(double barStart, double barEnd, double manaStart, double manaEnd) {
        boolean empty() {
            return barEnd - barStart <= EMPTY;
        }
    }

    /**
     * Bands for tiers I-III up to {@code castable}; reachable bands share the bar equally. Tier I
     * starts at the smallest commitment worth casting; a band past {@code castable} is empty.
     */
    public static Band[] equalBands(double castable, TierThresholds thresholds) {
        // The infinite top edge lets tier III run up to castable. Mana below tierOne never appears
        // on the meter.
        double[] edges = {thresholds.tierOne(), thresholds.tierTwo(), thresholds.tierThree(), Double.POSITIVE_INFINITY};
        int reachable = 0;
        for (int i = 0; i < 3; i++) {
            // Counts the tiers that keep some width once clipped at castable.
            if (Math.min(edges[i + 1], castable) - Math.min(edges[i], castable) > EMPTY) reachable++;
        }
        Band[] bands = new Band[3];
        int done = 0;
        for (int i = 0; i < 3; i++) {
            double start = Math.min(edges[i], castable);
            double end = Math.min(edges[i + 1], castable);
            double barStart = reachable == 0 ? 0.0 : (double) done / reachable;
            // An empty band gets zero bar width at its neighbour's edge.
            if (end - start > EMPTY) done++;
            bands[i] = new Band(barStart, reachable == 0 ? 0.0 : (double) done / reachable, start, end);
        }
        return bands;
    }

    /** The number of non-empty bands, at least 1. */
    public static int reachable(Band[] bands) {
        int n = 0;
        for (Band band : bands) {
            if (!band.empty()) n++;
        }
        // Never 0, so it can serve as a turn count or divisor.
        return Math.max(1, n);
    }

    /** The head position, 0-1, sweeping over time one turn per band and resting at each gate. */
    public static double gatedSweepFraction(long startNanos, long nowNanos, int turns) {
        // Clamped, so a start in the future reads as time 0.
        double seconds = Math.max(0.0, (nowNanos - startNanos) / 1.0e9);
        // Example: at 2.5 s with 2 turns, turn = 1 and within = 0.4 / 1.6 = 0.25, giving 0.625.
        // During a gate, within is clamped to 1, so the head rests at (turn + 1) / turns. A turns
        // of 0 or less returns 1.0 at once.
        int turn = (int) (seconds / (TURN_SECONDS + GATE_SECONDS));
        if (turn >= turns) return 1.0;
        double within = Math.min(1.0, (seconds - turn * (TURN_SECONDS + GATE_SECONDS)) / TURN_SECONDS);
        return (turn + within) / turns;
    }

    /**
     * Inverse of fractionForMana. Fractions below 0 give the first band's manaStart, and past
     * every band it gives the last band's manaEnd, which is castable.
     */
    public static double manaForFraction(double fraction, Band[] bands) {
        for (Band band : bands) {
            if (!band.empty() && fraction <= band.barEnd()) {
                double t = Mth.clamp((fraction - band.barStart()) / (band.barEnd() - band.barStart()), 0.0, 1.0);
                return Mth.lerp(t, band.manaStart(), band.manaEnd());
            }
        }
        return bands[bands.length - 1].manaEnd();
    }

    /** Where {@code mana} sits on the bar: 0 below the first band, 1 past the last. */
    public static double fractionForMana(double mana, Band[] bands) {
        for (Band band : bands) {
            if (!band.empty() && mana <= band.manaEnd()) {
                double t = Mth.clamp((mana - band.manaStart()) / (band.manaEnd() - band.manaStart()), 0.0, 1.0);
                return Mth.lerp(t, band.barStart(), band.barEnd());
            }
        }
        // Reached only above the last band or when every band is empty. In that case manaStart
        // equals castable.
        return mana < bands[0].manaStart() ? 0.0 : 1.0;
    }
}
