package dev.solbevan.mo_mana.client;

import dev.solbevan.mo_mana.manipulation.TierThresholds;
import dev.solbevan.mo_mana.network.ManaSyncS2CPayload;

/** The client's mirror of its player's mana, fed by ManaSyncS2CPayload. */
public final class ClientManaState {

    /**
     * Zeros until the first sync arrives.
     */
    private static volatile ManaSyncS2CPayload last = new ManaSyncS2CPayload(0, 0, 0, 0, 1, false);

    private ClientManaState() {
    }

    public static void accept(ManaSyncS2CPayload payload) {
        last = payload;
    }

    public static double current() {
        return last.current();
    }

    public static double max() {
        return last.max();
    }

    /** Current mana plus allowed debt, never below zero. */
    public static double maximumCastable() {
        // For example, current -5 with a debt allowance of 20 gives 15; debt past the allowance
        // gives 0.
        return Math.max(0.0, last.current() + last.maxDebt());
    }

    public static TierThresholds thresholds() {
        return TierThresholds.of(last.max(), last.efficiency());
    }
}
