/*
 * Tests tattoo marks end to end: players take marks by using tattoo items. The tests check
 * refusals, the capacity earned per known rune, the attribute a mark raises and the per-type
 * limit. They also cover hiding the glow, keeping or losing marks on death, and removing marks
 * with annulment and rebirth items. Player state is read back through Tattoos.of and
 * TattooCapacity, and several tests change MoManaConfig values, which restoreConfig puts back
 * after each test.
 */
package dev.solbevan.mo_mana.item;

import static dev.solbevan.mo_mana.TestHost.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solbevan.mo_mana.TestHost;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.mana.ManaAttributes;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TattooTest {

    /**
     * JUnit builds a new instance for each test, and so a new TestHost.
     */
    private final TestHost t = new TestHost();

    private TattooData tattoos(String player) {
        return Tattoos.of(t.player(player));
    }

    /**
     * Tests write straight into MoManaConfig.get(), so without this reset a setting such as
     * loseOnDeath would carry into later tests.
     */
    @AfterEach
    void restoreConfig() {
        MoManaConfig.resetToDefaults();
    }

    @Test
    void takingMarksNeedsCapacityRaisesTheAttributeAndStopsAtTheMaximum() {
        t.run("join ana", "give ana tattoo_of_attunement 8");
        List<String> refused = t.run("use ana");
        // With no rune known, ana has no tattoo places, so the item is refused and all eight stay
        // in hand.
        assertTrue(has(refused, "action bar: No room for another mark (0 of 0 places used)"), refused::toString);
        assertEquals(8, t.player("ana").getMainHandItem().getCount());

        t.run("/mo_mana runes unlock ana all");
        List<String> taken = t.run("use ana");
        // Unlocking all seven runes gives seven places. Each Attunement mark adds 10 to maximum
        // mana, up to 50, so one mark lifts the maximum from 100 to 110.
        assertTrue(has(taken, "chat: You took Tattoo of Attunement: now 10 of 50"), taken::toString);
        assertTrue(has(taken, "action bar: Tattoo places used: 1 of 7"), taken::toString);
        assertEquals(110.0, t.player("ana").getAttributeValue(ManaAttributes.maxMana()));
        assertEquals(7, t.player("ana").getMainHandItem().getCount());
        t.run("use ana", "use ana", "use ana", "use ana");
        // Four more uses make five marks, 50 of 50, so the sixth use is refused.
        assertTrue(has(t.run("use ana"), "action bar: Tattoo of Attunement is already at its limit"));
        assertEquals(5, tattoos("ana").count(TattooType.ATTUNEMENT));

        List<String> listed = t.run("/mo_mana tattoos ana");
        assertTrue(has(listed, "ana: 5 of 7 tattoo places used"), listed::toString);
        assertTrue(has(listed, "Tattoo of Attunement x5: 50 of 50"), listed::toString);
    }

    @Test
    void showOwnTattoosHidesTheGlowForEveryone() {
        t.run("join bo", "join cy", "/mo_mana runes unlock bo all", "give bo tattoo_of_wards", "use bo", "tick 1");
        assertTrue(has(t.run("as bo /mo_mana showOwnTattoos"), "Your tattoos are now hidden"));
        List<String> ticked = t.run("tick 1");
        // On the next tick the other player cy is sent marked=false for bo's entity id.
        assertTrue(has(ticked, "[cy] TattooGlowS2CPayload[playerId=" + t.player("bo").getId() + ", marked=false]"),
                ticked::toString);
        t.run("relog bo");
        // The hidden flag and the mark both survive a relog, and hiding still holds after a
        // respawn.
        assertTrue(tattoos("bo").isHidden());
        assertEquals(1, tattoos("bo").count(TattooType.WARDS));
        List<String> respawned = t.run("kill bo", "respawn bo", "tick 2");
        assertTrue(tattoos("bo").isHidden());
        assertFalse(has(respawned, "marked=true"), respawned::toString);
    }

    @Test
    void marksSurviveRespawnUnlessLostOnDeath() {
        t.run("join di", "/mo_mana runes unlock di all", "give di tattoo_of_attunement", "use di");
        t.run("kill di", "respawn di", "tick 1");
        assertEquals(1, tattoos("di").count(TattooType.ATTUNEMENT));
        assertEquals(110.0, t.player("di").getAttributeValue(ManaAttributes.maxMana()));
        // By default the mark and its 10 extra mana outlive death. With loseOnDeath set, the next
        // death clears every mark.
        MoManaConfig.get().tattoos.loseOnDeath = true;
        t.run("kill di", "respawn di", "tick 1");
        assertEquals(0, tattoos("di").used());
        assertEquals(100.0, t.player("di").getAttributeValue(ManaAttributes.maxMana()));
    }

    @Test
    void annulmentRemovesOneBorneMarkWithTheItemAndRebirthWipesAll() {
        t.run("join el", "/mo_mana runes unlock el all", "give el tattoo_of_attunement 2", "give el tattoo_of_wards",
                "use el", "use el", "select el 1", "use el");
        // el now bears two Attunement marks and one Wards mark. Asking to annul without an
        // annulment item in hand changes nothing.
        t.run("send el annul_tattoo attunement");
        assertEquals(2, tattoos("el").count(TattooType.ATTUNEMENT));
        // Naming a type that el does not bear keeps the annulment item.
        t.run("give el tattoo_of_annulment 1 2", "select el 2", "send el annul_tattoo inspiration");
        assertEquals(1, t.player("el").getMainHandItem().getCount());
        t.run("send el annul_tattoo attunement");
        assertEquals(1, tattoos("el").count(TattooType.ATTUNEMENT));
        assertTrue(t.player("el").getMainHandItem().isEmpty());

        // Rebirth without its item also does nothing, leaving the remaining Attunement and Wards
        // marks.
        t.run("send el rebirth");
        assertEquals(2, tattoos("el").used());
        t.run("give el tattoo_of_rebirth 1 2", "send el rebirth");
        assertEquals(0, tattoos("el").used());
    }

    @Test
    void capacityIsEarnedPerKnownRune() {
        t.run("join fy", "/mo_mana runes unlock fy ignite", "/mo_mana runes unlock fy extract");
        ServerPlayer fy = t.player("fy");
        // Two known runes earn two places at the default of one per rune. A capacity of zero per
        // rune leaves no room at all.
        assertEquals(2, TattooCapacity.earnedBy(fy));
        MoManaConfig.get().tattoos.capacityPerRune = 0;
        assertEquals(0, TattooCapacity.earnedBy(fy));
        assertFalse(Tattoos.of(fy).hasRoom());
    }
}
