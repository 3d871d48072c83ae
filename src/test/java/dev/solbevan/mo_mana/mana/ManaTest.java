/*
 * Runs the mana pool through a TestHost server: the starting value, regeneration over ticks, sync
 * payloads, relog, death, infinite mode, the query command and the lesser mana potion.
 * ManaManager.of reads each player's ManaData. The tests set the pool directly, then run commands
 * or ticks and check the result.
 */
package dev.solbevan.mo_mana.mana;

import static dev.solbevan.mo_mana.TestHost.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solbevan.mo_mana.TestHost;
import dev.solbevan.mo_mana.config.MoManaConfig;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ManaTest {

    private final TestHost t = new TestHost();

    @AfterEach
    void restoreConfig() {
        MoManaConfig.resetToDefaults();
    }

    @Test
    void thePoolStartsFullRegeneratesSyncsAndSurvivesRelogAndDeath() {
        t.run("join mira", "tick 1");
        ManaData mana = ManaManager.of(t.player("mira"));
        assertEquals(100.0, mana.getCurrentMana());
        mana.setCurrentMana(50);
        List<String> ticked = t.run("tick 100");
        // 100 ticks are 5 seconds at 2 per second, so 50 rises to 60, and a sync payload with a
        // value starting with 5 goes out on the way.
        assertEquals(60.0, ManaManager.of(t.player("mira")).getCurrentMana(), 1e-6);
        assertTrue(has(ticked, "ManaSyncS2CPayload[current=5"), ticked::toString);

        t.run("relog mira");
        assertEquals(60.0, ManaManager.of(t.player("mira")).getCurrentMana(), 1e-6);
        // The reset holds while mira waits to respawn.
        t.run("kill mira", "tick 200", "respawn mira");
        // After death the pool reads 0 rather than the 60 it held before.
        assertEquals(0.0, ManaManager.of(t.player("mira")).getCurrentMana(), 1e-6);
    }

    @Test
    void infiniteFillsAndKeepsThePoolAndTurningItOffLeavesIt() {
        t.run("join ivo", "tick 1");
        ManaManager.of(t.player("ivo")).setCurrentMana(-10);
        t.run("/mo_mana infinite ivo", "tick 1");
        ManaData mana = ManaManager.of(t.player("ivo"));
        assertTrue(mana.isInfiniteMana());
        // Turning infinite on refills the pool from 10 of debt to 100 by the next tick, and the
        // later spend of 30 is made up again on the following tick.
        assertEquals(100.0, mana.getCurrentMana());
        mana.spend(30);
        List<String> query = t.run("tick 1", "/mo_mana query ivo");
        // Castable is the pool plus the 25 debt limit, and the risk reads 0 in infinite mode.
        assertTrue(has(query, "ivo: 100.0 / 100 mana, 0.0 debt, 125 castable, 0.0% catastrophe risk (infinite)"),
                query::toString);
        mana.setCurrentMana(40);
        t.run("/mo_mana infinite ivo false");
        // Turning infinite off keeps whatever value the pool holds, here 40.
        assertEquals(40.0, mana.getCurrentMana());
        assertFalse(mana.isInfiniteMana());
    }

    @Test
    void queryReportsDebtAndRiskAndNeedsAPlayer() {
        t.run("join dov", "tick 1");
        ManaManager.of(t.player("dov")).setCurrentMana(-20);
        List<String> query = t.run("/mo_mana query dov");
        // With 20 of debt, only 5 of the 25 limit is left to cast, and the risk reads 20%.
        assertTrue(has(query, "dov: -20.0 / 100 mana, 20.0 debt, 5 castable, 20.0% catastrophe risk"), query::toString);
        assertEquals(List.of("[console] A player is required to run this command here"), t.run("/mo_mana query"));
    }

    @Test
    void aLesserPotionRestoresItsShareUpToTheMaximumAndIsUsedUp() {
        t.run("join pia", "tick 1", "give pia lesser_potion_of_mana 2");
        ServerPlayer pia = t.player("pia");
        ManaManager.of(pia).setCurrentMana(10);
        t.run("use pia", "tick 33");
        // A quarter of the pool, plus 33 ticks of regeneration at 2 per second.
        assertEquals(10 + 25 + 3.3, ManaManager.of(pia).getCurrentMana(), 1e-6);
        assertEquals(1, pia.getMainHandItem().getCount());
        ManaManager.of(pia).setCurrentMana(95);
        t.run("use pia", "tick 33");
        // 95 plus a quarter of 100 is capped at 100, and the second potion is used up even so.
        assertEquals(100.0, ManaManager.of(pia).getCurrentMana());
        assertTrue(pia.getMainHandItem().isEmpty());
    }
}
