package dev.solbevan.mo_mana.item;

import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.rune.RuneKnowledgeManager;

import net.minecraft.server.level.ServerPlayer;

/** Tattoo capacity earned on top of the configured base: every rune learned opens more skin. */
public final class TattooCapacity {

    private TattooCapacity() {
    }

    /** {@code capacityPerRune} for each rune the player knows; zero while that setting is zero or less. */
    public static int earnedBy(ServerPlayer player) {
        int perRune = MoManaConfig.get().tattoos.capacityPerRune;
        if (perRune <= 0) {
            return 0;
        }
        // E.g. 2 per rune and 5 known runes earn 10 on top of the base.
        return perRune * RuneKnowledgeManager.of(player).knownIds().size();
    }
}
