/*
 * Checks that with the rpgmana mod loaded, ManaData spends and reads its pool through that mod.
 */
package dev.solbevan.mo_mana.mana;

import static dev.solbevan.mo_mana.TestHost.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solbevan.mo_mana.TestHost;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Alone in its class: loading the other mod is for the whole process. */
class RpgManaCompatTest {

    private final TestHost t = new TestHost();

    @Test
    void withTheRpgManaModLoadedThePoolLivesThere() {
        t.run("mod rpgmana", "join rho", "tick 1");
        ServerPlayer rho = t.player("rho");
        ManaData mana = ManaManager.of(rho);
        mana.spend(30);
        // Spending 30 through ManaData shows up as 70 in RpgMana and in the query.
        assertEquals(70.0, rpgmana.RpgMana.mana(rho), 1e-6);
        assertTrue(has(t.run("/mo_mana query rho"), "rho: 70.0 / 100 mana"));
        t.run("tick 20");
        // Twenty ticks later ManaData reads 71.
        assertEquals(71.0, mana.getCurrentMana(), 1e-6);
    }
}
