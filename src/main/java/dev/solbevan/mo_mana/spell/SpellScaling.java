package dev.solbevan.mo_mana.spell;

/** Turns magnitudes into speeds, radii and damage. */
public final class SpellScaling {

    private SpellScaling() {
    }

    public static double projectileSpeed(double force) {
        throw new UnsupportedOperationException("spell resolution (job 19): not written yet");
    }

    public static double radius(double area, double base) {
        throw new UnsupportedOperationException("spell resolution (job 19): not written yet");
    }

    /** A summon's melee damage from its power and its element's melee multiplier. */
    public static double summonSwing(double power, double meleeMultiplier) {
        throw new UnsupportedOperationException("conjured summons (job 24): not written yet");
    }
}
