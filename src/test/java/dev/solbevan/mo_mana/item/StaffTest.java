/*
 * Exercises staves and runegrafts through a TestHost that runs text commands against a server and
 * returns its output lines, which the tests search with has. The first two tests drive a player
 * end to end: grafting from the inventory, then casting by using a staff. They read back
 * attributes, mana and spawned entities. The third test calls RunegraftRules.resolve directly with
 * fixed lists to pin down each Result.
 */
package dev.solbevan.mo_mana.item;

import static dev.solbevan.mo_mana.TestHost.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solbevan.mo_mana.TestHost;
import dev.solbevan.mo_mana.entity.ModEntities;
import dev.solbevan.mo_mana.item.RunegraftRules.Result;
import dev.solbevan.mo_mana.mana.ManaAttributes;
import dev.solbevan.mo_mana.mana.ManaManager;
import dev.solbevan.mo_mana.rune.RuneDefinitions;
import dev.solbevan.mo_mana.rune.RuneKnowledgeManager;

import java.util.List;

import org.junit.jupiter.api.Test;

class StaffTest {

    /**
     * Lesser and greater grafts of one school tell an upgrade apart from a repeat, while EXTRACT
     * and LIQUEFY fill or overflow the remaining slots.
     */
    private static final Runegraft IGNITE = new Runegraft(SpellSchool.IGNITE, RunegraftTier.LESSER);
    private static final Runegraft IGNITE_GREATER = new Runegraft(SpellSchool.IGNITE, RunegraftTier.GREATER);
    private static final Runegraft EXTRACT = new Runegraft(SpellSchool.EXTRACT, RunegraftTier.LESSER);
    private static final Runegraft LIQUEFY = new Runegraft(SpellSchool.LIQUEFY, RunegraftTier.LESSER);

    @Test
    void grafting() {
        TestHost t = new TestHost();
        t.run("join gil", "give gil staff_of_ignite", "give gil runegraft_of_ignite 2", "give gil runegraft_of_extract",
                "tick 1");
        // Holding the bare staff reads 12, and moving it out of the hand at the end reads 10, so
        // the staff itself adds 2 over the base.
        assertEquals(12.0, t.player("gil").getAttributeValue(ManaAttributes.spellPower("ignite")), 1e-9);
        List<String> cut = t.run("click gil 1 0", "tooltip gil 0");
        assertTrue(has(cut, "action bar: Runegraft of Ignite cut into Staff of Ignite"), cut::toString);
        assertTrue(has(cut, "Grafted: Runegraft of Ignite"), cut::toString);
        // The two ignite runegrafts were given into slot 1, so a count of one left means exactly
        // one was cut.
        assertEquals(1, t.player("gil").getInventory().getItem(1).getCount());
        // The attribute is read after a tick, so the graft's extra point (13 against 12) shows
        // only once the server has ticked.
        t.run("tick 1");
        assertEquals(13.0, t.player("gil").getAttributeValue(ManaAttributes.spellPower("ignite")), 1e-9);
        t.run("select gil 5", "tick 1");
        assertEquals(10.0, t.player("gil").getAttributeValue(ManaAttributes.spellPower("ignite")), 1e-9);
        // Right-clicking a runegraft onto something that is not a staff grafts nothing.
        List<String> other = t.run("click gil 2 1");
        assertFalse(has(other, "cut into"), other::toString);
        // The staff in slot 0 still carries only the graft from the first click.
        assertEquals(1, StaffItem.graftsOn(t.player("gil").getInventory().getItem(0)).size());
    }

    @Test
    void quickCastTeachesTheRuneLaunchesSpendsAndCoolsDown() {
        TestHost t = new TestHost();
        t.run("join hal", "give hal staff_of_ignite", "tick 1");
        // The first use teaches the rune, spends 10 of the 100 pool and launches a spell
        // projectile into the overworld.
        List<String> used = t.run("use hal");
        assertTrue(has(used, "title: Ignite Rune"), used::toString);
        assertTrue(RuneKnowledgeManager.of(t.player("hal")).knowsRune(RuneDefinitions.IGNITE));
        assertEquals(90.0, ManaManager.of(t.player("hal")).getCurrentMana());
        assertTrue(t.host.server().overworld().getAllEntities().stream()
                .anyMatch(e -> e.getType() == ModEntities.SPELL_PROJECTILE.get()));
        // A second use straight after is passed on and costs nothing, since the staff is still
        // cooling down.
        assertTrue(has(t.run("use hal"), "use: PASS"));
        assertEquals(90.0, ManaManager.of(t.player("hal")).getCurrentMana());
    }

    @Test
    void eachRuleOfTheGraft() {
        // resolve takes the current grafts, the new graft and the slot count, and returns the
        // result together with the grafts that would follow.
        assertEquals(new RunegraftRules.Outcome(Result.APPLIED, List.of(IGNITE)), RunegraftRules.resolve(List.of(), IGNITE, 2));
        // A greater graft of a school already present replaces the lesser one in place, so the
        // order stays IGNITE then EXTRACT.
        assertEquals(new RunegraftRules.Outcome(Result.UPGRADED, List.of(IGNITE_GREATER, EXTRACT)),
                RunegraftRules.resolve(List.of(IGNITE, EXTRACT), IGNITE_GREATER, 2));
        // The same school at a lower or equal tier is OCCUPIED rather than an upgrade.
        assertEquals(Result.OCCUPIED, RunegraftRules.resolve(List.of(IGNITE_GREATER), IGNITE, 2).result());
        assertEquals(Result.OCCUPIED, RunegraftRules.resolve(List.of(IGNITE), IGNITE, 2).result());
        // A new school is FULL both when the two slots are taken and when there are no slots at
        // all.
        assertEquals(Result.FULL, RunegraftRules.resolve(List.of(IGNITE, EXTRACT), LIQUEFY, 2).result());
        assertEquals(Result.FULL, RunegraftRules.resolve(List.of(), LIQUEFY, 0).result());
        // Slots lowered below the graft count keep every graft, and an upgrade needs no free slot.
        assertEquals(List.of(IGNITE_GREATER, EXTRACT), RunegraftRules.resolve(List.of(IGNITE, EXTRACT), IGNITE_GREATER, 1).grafts());
        assertFalse(Result.FULL.changedAnything());
        assertTrue(Result.UPGRADED.changedAnything());
    }
}
