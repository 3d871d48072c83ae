package dev.solbevan.mo_mana.entity;

/**
 * The standing orders a summon obeys. The ordinal is saved and synced; FOLLOW, ordinal 0, is
 * what a fresh summon does.
 */
public enum SummonOrder {
    /** Stays near its summoner and fights what threatens it. */
    FOLLOW,
    /** Holds its position. */
    STAY,
    /** Goes for the target it was ordered to attack. */
    ATTACK;

    /**
     * values() clones on each call, so the array is cached. Saved and synced ordinals depend on
     * constant order, so new constants go at the end.
     */
    private static final SummonOrder[] VALUES = values();

    /** The order with this ordinal; FOLLOW for anything out of range. */
    public static SummonOrder byId(int id) {
        // Out-of-range ids, e.g. from a client packet, fall back instead of throwing.
        return id >= 0 && id < VALUES.length ? VALUES[id] : FOLLOW;
    }
}
