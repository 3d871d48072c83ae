package dev.solbevan.mo_mana.spell;

/** Turns magnitudes into speeds, radii and damage. */
public final class SpellScaling {

    /** Blocks per tick of a projectile at force 1. */
    private static final double SPEED_PER_FORCE = 1.2;
    /** A summon's melee damage at power 1 and multiplier 1. */
    private static final double SWING_PER_POWER = 3.0;

    private SpellScaling() {
    }

    public static double projectileSpeed(double force) {
        // Negative force clamps to 0, which stops a projectile rather than reversing it. Force 1.3
        // gives 1.56 blocks per tick.
        return Math.max(0.0, force) * SPEED_PER_FORCE;
    }

    /** A radius of {@code base} blocks at area 1. */
    public static double radius(double area, double base) {
        // Area 1.5 with a base of 3 gives 4.5 blocks. A negative area gives 0.
        return Math.max(0.0, area * base);
    }

    /** A summon's melee damage from its power and its element's melee multiplier. */
    public static double summonSwing(double power, double meleeMultiplier) {
        // Power 4 with multiplier 1.5 gives 4 × 1.5 × 3 = 18.
        return Math.max(0.0, power * meleeMultiplier * SWING_PER_POWER);
    }
}
