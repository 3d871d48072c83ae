package dev.solbevan.mo_mana.compat;

import dev.architectury.platform.Platform;

/** Whether another mana mod owns players' mana pools. */
public final class ManaCompat {

    /** The other ("RPG") mana mod. */
    public static final String RPG_MANA_MOD_ID = "rpgmana";

    private ManaCompat() {
    }

    /**
     * True while the RPG mana mod is loaded: players' pools then live there (RpgManaBridge) and
     * ManaData only forwards to it.
     */
    public static boolean deferred() {
        // This id is also the attribute namespace in RpgManaAttributes, so both must match that
        // mod.
        return Platform.isModLoaded(RPG_MANA_MOD_ID);
    }
}
