package dev.solbevan.mo_mana.compat;

import net.minecraft.world.entity.player.Player;

/** Reads and writes the RPG mana mod's pool for a player. Writes go as deltas only. */
public final class RpgManaBridge {

    private static final String NOT_YET = "mana compat (job 25): not written yet";

    private RpgManaBridge() {
    }

    public static boolean canAfford(Player player, double bill) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    public static double maxMana(Player player) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    public static double regenPerSecond(Player player) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    public static double mana(Player player) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    public static void addMana(Player player, double delta) {
        throw new UnsupportedOperationException(NOT_YET);
    }
}
