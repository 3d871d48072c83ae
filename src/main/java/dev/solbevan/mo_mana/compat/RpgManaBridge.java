package dev.solbevan.mo_mana.compat;

import net.minecraft.world.entity.player.Player;

import rpgmana.RpgMana;

/** Reads and writes the RPG mana mod's pool for a player. Writes go as deltas only. */
public final class RpgManaBridge {

    /**
     * Every method here resolves the rpgmana.RpgMana class, which fails with NoClassDefFoundError
     * when that mod is absent. Call these only while ManaCompat.deferred() is true.
     */
    private RpgManaBridge() {
    }

    public static boolean canAfford(Player player, double bill) {
        // A bill exactly equal to current mana counts as affordable.
        return RpgMana.mana(player) >= bill;
    }

    public static double maxMana(Player player) {
        return player.getAttributeValue(RpgMana.MANA);
    }

    public static double regenPerSecond(Player player) {
        return player.getAttributeValue(RpgMana.MANA_REGEN);
    }

    public static double mana(Player player) {
        return RpgMana.mana(player);
    }

    public static void addMana(Player player, double delta) {
        // Pass a negative delta to spend.
        RpgMana.addMana(player, delta);
    }
}
