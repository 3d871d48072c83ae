package dev.solbevan.mo_mana.ground;

/** What a spell leaves on the ground. */
public enum GroundEffectType {
    /** Ignite: sets those standing on it alight. */
    BURNING(false),
    /** Condense: ice underfoot. */
    FROZEN(false),
    /** Liquefy: water over the surface; puts out fire and conducts destabilize. */
    WET(true),
    /** Destabilize: shocks those standing on it. */
    DESTABILIZED(false);

    /**
     * Only WET sets this. The order of the constants matters too, since GroundEffectSpawner sends
     * the ordinal to clients.
     */
    private final boolean water;

    GroundEffectType(boolean water) {
        this.water = water;
    }

    /** Whether this ground counts as water (for conduction). */
    public boolean isWater() {
        return water;
    }
}
