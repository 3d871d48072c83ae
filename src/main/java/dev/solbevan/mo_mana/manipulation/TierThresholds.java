package dev.solbevan.mo_mana.manipulation;

/**
 * The committed mana at which each manipulation tier starts, for one caster's pool.
 *
 * <p>Each threshold is a share of the caster's max mana divided by its mana efficiency, so a
 * bigger pool needs more mana for the same tier and a more efficient caster less. With 100 max
 * mana and efficiency 1: tier I from 5, tier II from 25, tier III from 60.
 *
 * <p>{@link #tierFor} gives I below {@code tierTwo}, II from {@code tierTwo} up to
 * {@code tierThree}, and III from {@code tierThree} up; {@code tierOne} is the smallest commitment
 * worth casting at all (WizardEntity.minimumCommitment).
 */
public record TierThresholds(double tierOne, double tierTwo, double tierThree) {

    private static final double TIER_ONE_SHARE = 0.05;
    private static final double TIER_TWO_SHARE = 0.25;
    private static final double TIER_THREE_SHARE = 0.60;
    /** The mana efficiency attribute's own floor; keeps a bad value from dividing by zero. */
    private static final double MIN_EFFICIENCY = 0.01;

    public static TierThresholds of(double maxMana, double efficiency) {
        // Negative max mana counts as 0, which makes every threshold 0 and every commitment tier
        // III. Efficiency 2 halves the thresholds: with 100 max mana, tier II starts at 12.5.
        double pool = Math.max(0.0, maxMana) / Math.max(MIN_EFFICIENCY, efficiency);
        return new TierThresholds(pool * TIER_ONE_SHARE, pool * TIER_TWO_SHARE, pool * TIER_THREE_SHARE);
    }

    /**
     * tierOne is not checked here; commitments below it still come out as tier I.
     */
    public ManipulationTier tierFor(double committed) {
        if (committed >= tierThree) {
            return ManipulationTier.III;
        }
        return committed >= tierTwo ? ManipulationTier.II : ManipulationTier.I;
    }
}
