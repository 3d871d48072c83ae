/*
 * Tests rune knowledge: unlocking and locking by command with their announcements, the list
 * command, saving over relog and death, and syncing to the client. It also covers binding,
 * unlocking by advancement and the recast unlock. RuneKnowledgeManager.of gives each player's
 * knowledge, and tests that change MoManaConfig have it reset after each test.
 */
package dev.solbevan.mo_mana.rune;

import static dev.solbevan.mo_mana.TestHost.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.TestHost;
import dev.solbevan.mo_mana.advancement.ModAdvancements;
import dev.solbevan.mo_mana.config.MoManaConfig;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RunesTest {

    private final TestHost t = new TestHost();

    private Set<?> known(String player) {
        // Copies the known ids into a Set so the tests can compare them with Set.of regardless of
        // order.
        return Set.copyOf(RuneKnowledgeManager.of(t.player(player)).knownIds());
    }

    @AfterEach
    void restoreConfig() {
        MoManaConfig.resetToDefaults();
    }

    @Test
    void unlockingAnnouncesTheRuneOnceAndLockingForgetsIt() {
        t.run("join ada", "tick 1");
        // A first unlock shows a title, a subtitle, a chat line and a sound, sends the known set
        // to the client and reports one player.
        List<String> learned = t.run("/mo_mana runes unlock ada ignite");
        for (String line : List.of("title: Ignite Rune", "subtitle: ", "chat: You have learned Ignite Rune",
                "sound: mo_mana:cast_prepared", "RuneKnowledgeS2CPayload[known=[mo_mana:ignite]",
                "Unlocked ignite for 1 player(s)")) {
            assertTrue(has(learned, line), line + " in " + learned);
        }
        // Learning a rune also completes the mod's root advancement.
        assertTrue(t.player("ada").getAdvancements().isDone(
                t.host.server().getAdvancements().get(ModAdvancements.ROOT)));
        // A rune that is already known is not announced again and counts zero players.
        assertTrue(has(t.run("/mo_mana runes unlock ada ignite"), "Unlocked ignite for 0 player(s)"));
        t.run("/mo_mana runes lock ada ignite");
        assertEquals(Set.of(), known("ada"));
        t.run("/mo_mana runes unlock ada all");
        // The argument all unlocks all seven runes, and lock all forgets them again.
        assertEquals(7, known("ada").size());
        t.run("/mo_mana runes lock ada all");
        assertEquals(Set.of(), known("ada"));
        assertTrue(has(t.run("/mo_mana runes unlock ada nosuch"), "Unknown rune: nosuch"));
    }

    @Test
    void theListMarksKnownRunesAndHintsWhereToFindTheRest() {
        t.run("join bea", "/mo_mana runes unlock bea ignite");
        List<String> list = t.run("/mo_mana runes list bea");
        assertTrue(has(list, "[x] Ignite Rune"), list::toString);
        // An unknown rune shows its id, its three tier ranges of mana, and where to learn it: the
        // mapped advancement or its staff.
        assertTrue(has(list, "[ ] Extract Rune  extract  tiers: <25 / 25-59 / 60+  <- minecraft:story/mine_diamond"
                + "  or a Staff of Extract"), list::toString);
    }

    @Test
    void knowledgeIsSavedCopiedAndSyncedOnTheTickAfterAChange() {
        // The rune survives a relog and a death followed by respawn.
        t.run("join cyd", "/mo_mana runes unlock cyd extract", "relog cyd", "kill cyd", "respawn cyd");
        assertEquals(Set.of(MoMana.id("extract")), known("cyd"));
        RuneKnowledgeManager.of(t.player("cyd")).markDirty();
        assertTrue(has(t.run("tick 1"), "RuneKnowledgeS2CPayload[known=[mo_mana:extract]"));
        // markDirty sends the known set on the next tick only, and the tick after sends nothing.
        assertFalse(has(t.run("tick 1"), "RuneKnowledgeS2CPayload"));
    }

    @Test
    void bindingTogglesOnlyAKnownRune() {
        t.run("join dax", "/mo_mana runes unlock dax ignite");
        List<String> bound = t.run("send dax bind_rune ignite", "tick 1");
        assertTrue(has(bound, "bound=[mo_mana:ignite]"), bound::toString);
        // Binding a bound rune again unbinds it. Extract is not known and nosuch does not exist,
        // so neither gets bound.
        assertTrue(has(t.run("send dax bind_rune ignite", "tick 1"), "bound=[]"));
        t.run("send dax bind_rune extract", "send dax bind_rune nosuch", "tick 1");
        assertTrue(RuneKnowledgeManager.of(t.player("dax")).boundIds().isEmpty());
    }

    @Test
    void theMappedAdvancementTeachesItsRuneAndAnnouncementsCanBeSilenced() {
        t.run("join eva");
        MoManaConfig.get().progression.announceDiscoveries = false;
        // Granting the diamond advancement teaches extract, silently because announcements are
        // off.
        List<String> granted = t.run("/advancement grant eva only minecraft:story/mine_diamond");
        assertEquals(Set.of(MoMana.id("extract")), known("eva"));
        assertFalse(has(granted, "You have learned"), granted::toString);
        MoManaConfig.get().progression.unlockRunesFromAdvancements = false;
        t.run("/advancement grant eva only minecraft:story/lava_bucket");
        // With advancement unlocks off, a further grant teaches nothing, leaving one rune.
        assertEquals(1, known("eva").size());
    }

    @Test
    void recastingUnlocksWithEveryRuneKnown() {
        t.run("join fin", "/mo_mana runes unlock fin ignite");
        // One known rune is not enough, since recasting needs every rune.
        assertFalse(RecastUnlock.isUnlocked(t.player("fin")));
        t.run("/mo_mana runes unlock fin all");
        assertTrue(RecastUnlock.isUnlocked(t.player("fin")));
    }
}
