/*
 * Checks ManaData's own rules by calling it directly: spending into debt, the regeneration delay
 * and the debt rate, clamping at the debt limit, scaling of flat values with the maximum pool, and
 * the dirty flag that drives syncing.
 */
package dev.solbevan.mo_mana.mana;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solbevan.mo_mana.TestHost;
import dev.solbevan.mo_mana.config.MoManaConfig;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ManaDataRulesTest {

    private final TestHost t = new TestHost();

    /**
     * Joins the player and ticks the pool once with false, so each test starts from a full pool of
     * 100.
     */
    private ManaData fresh(String name) {
        t.run("join " + name);
        ManaData mana = ManaManager.of(t.player(name));
        mana.tick(false);
        return mana;
    }

    @AfterEach
    void restoreConfig() {
        MoManaConfig.resetToDefaults();
    }

    @Test
    void spendingDelaysRegenAndDebtRegeneratesAtItsMultiplier() {
        ManaData mana = fresh("rae");
        mana.spend(110);
        assertEquals(-10.0, mana.getCurrentMana());
        for (int i = 0; i < MoManaConfig.get().mana.regenDelayTicksAfterCast; i++) mana.tick(false);
        assertEquals(-10.0, mana.getCurrentMana());
        mana.tick(false);
        // Spending 110 from 100 leaves 10 of debt, and nothing regenerates for the configured
        // delay. One tick at 2 per second with the 0.5 debt multiplier then adds 0.05, and
        // tick(true) adds nothing.
        assertEquals(-10.0 + 2.0 / 20 * 0.5, mana.getCurrentMana(), 1e-9);
        mana.tick(true);
        assertEquals(-10.0 + 2.0 / 20 * 0.5, mana.getCurrentMana(), 1e-9);
    }

    @Test
    void thePoolIsClampedAtTheDebtLimitAndFlatValuesScaleWithIt() {
        ManaData mana = fresh("cal");
        mana.setCurrentMana(-40);
        // At a pool of 100 the debt floor is 25. Adding 100 to maximum mana doubles the floor to
        // 50 and regeneration to 4, until scaling is turned off.
        assertEquals(-25.0, mana.getCurrentMana());
        t.player("cal").getAttribute(ManaAttributes.maxMana()).addTransientModifier(
                new AttributeModifier(dev.solbevan.mo_mana.MoMana.id("test"), 100, AttributeModifier.Operation.ADD_VALUE));
        assertEquals(50.0, mana.getMaxManaDebt());
        assertEquals(4.0, mana.getRegenPerSecond());
        MoManaConfig.get().mana.scaleFlatManaValuesWithPool = false;
        assertEquals(25.0, mana.getMaxManaDebt());
    }

    @Test
    void smallChangesStayBelowTheSyncThreshold() {
        ManaData mana = fresh("syl");
        mana.clearDirty();
        mana.setCurrentMana(99.6);
        // Dirtiness is measured from the value at clearDirty: 0.4 below 100 stays clean and 0.6
        // below is dirty, although the second step alone moves only 0.2.
        assertFalse(mana.isDirty());
        mana.setCurrentMana(99.4);
        assertTrue(mana.isDirty());
    }
}
