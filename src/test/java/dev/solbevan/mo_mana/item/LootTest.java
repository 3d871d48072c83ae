/*
 * Checks loot through the test host's loot, kill and tab commands. The cases are tattoo and staff
 * chances in chest tables, runegraft drops from wizards and bosses, zero chances set in the
 * config, a data pack override, the creative tab order and the wizard spawn egg. Counts are
 * compared with wide bands around the expected chance because every run rolls anew. count also
 * fails when one roll line holds a text twice, which is how a single item per roll is checked.
 */
package dev.solbevan.mo_mana.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solbevan.mo_mana.TestHost;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.entity.WizardEntity;
import dev.solbevan.mo_mana.rune.RuneDefinition;
import dev.solbevan.mo_mana.rune.RuneDefinitions;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

class LootTest {

    /** How many printed lines mention the text, and asserts no single roll line mentions it twice. */
    private static int count(List<String> lines, String text) {
        int n = 0;
        for (String line : lines) {
            // split with limit -1 keeps trailing empty pieces, so pieces minus one equals
            // occurrences even when the text ends the line. Pattern.quote stops the text being
            // read as a regex.
            int inLine = line.split(Pattern.quote(text), -1).length - 1;
            if (line.startsWith("roll ")) assertTrue(inLine <= 1, line);
            n += inLine;
        }
        return n;
    }

    private static void assertEverySchool(List<String> lines, String format) {
        for (SpellSchool school : SpellSchool.values()) assertTrue(TestHost.has(lines, String.format(format, school.path())), school.path());
    }

    @Test
    void dungeonAndEndCityChestsGiveOneTattooAtTheConfiguredChance() {
        TestHost t = new TestHost();
        for (String table : List.of("chests/simple_dungeon", "chests/end_city_treasure")) {
            // Both tables get 600 rolls. At the dungeon chance of 0.25 the expected 150 tattoos
            // must fall between 75 and 225; at 0.35 for the end city, 210 must fall between 105
            // and 315.
            List<String> out = t.run("loot " + table + " 600");
            int tattoos = count(out, " mo_mana:tattoo_of_");
            float chance = table.contains("dungeon") ? 0.25f : 0.35f;
            assertTrue(tattoos > 600 * chance * 0.5 && tattoos < 600 * chance * 1.5, table + ": " + tattoos);
            for (TattooType type : TattooType.values()) assertTrue(TestHost.has(out, ModItems.of(type) + " x"), type.path());
        }
    }

    @Test
    void aListedChestGivesOneStaffOfAnySchool() {
        // 400 rolls, with the staff count required between 50 and 150, a band centred on 100, a
        // quarter of the rolls.
        List<String> out = new TestHost().run("loot chests/stronghold_library 400");
        int staves = count(out, " mo_mana:staff_of_");
        assertTrue(staves > 50 && staves < 150, "staves: " + staves);
        assertEverySchool(out, "mo_mana:staff_of_%s x");
    }

    /** Spawns wizards of a school and kills each, by alice or not; returns the printed drops. */
    private static List<String> killWizards(TestHost t, RuneDefinition rune, int n, boolean byPlayer) {
        List<String> drops = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Only the line starting with 'spawned' carries the id. setRune then fixes the school,
            // and the kill is credited to alice only when byPlayer is set.
            String spawned = t.run("spawn mo_mana:wizard 3 64 3").stream().filter(l -> l.startsWith("spawned")).findFirst().orElseThrow();
            int id = Integer.parseInt(spawned.substring(spawned.indexOf('#') + 1));
            ((WizardEntity) t.host.server().overworld().getEntity(id)).setRune(rune);
            drops.addAll(t.run("kill #" + id + (byPlayer ? " by alice" : "")));
        }
        return drops;
    }

    @Test
    void anIgniteWizardKilledByAPlayerDropsALesserIgniteRunegraft() {
        TestHost t = new TestHost();
        t.run("join alice op");
        // 150 kills must give 3 to 40 grafts, and every runegraft mention must be a single lesser
        // ignite runegraft.
        List<String> drops = killWizards(t, RuneDefinitions.IGNITE, 150, true);
        int grafts = count(drops, "drop 1 mo_mana:runegraft_of_ignite");
        assertTrue(grafts >= 3 && grafts <= 40, "grafts: " + grafts);
        assertEquals(grafts, count(drops, "runegraft_of_"), drops::toString);
    }

    @Test
    void aListedBossGivesOneGreaterRunegraftOfAnySchool() {
        List<String> out = new TestHost().run("loot entities/wither 200", "loot entities/ender_dragon 20");
        int grafts = count(out, " mo_mana:greater_runegraft_of_");
        // The dragon's 20 rolls each drop exactly one item, so the wither's 200 rolls supply the
        // rest: more than 50 and fewer than 150.
        assertTrue(grafts > 20 + 50 && grafts < 20 + 150, "grafts: " + grafts);
        assertTrue(TestHost.has(out, "20 rolls, by number of drops: {1=20}"), out::toString);
        assertEverySchool(out, "mo_mana:greater_runegraft_of_%s x");
    }

    @Test
    void zeroChanceDataPackOverrideAndFailedConditionsAddNothing() {
        MoManaConfig.Staves staves = MoManaConfig.get().staves;
        MoManaConfig.get().tattoos.dungeonLootChance = 0;
        staves.chestStaffChances.put("minecraft:chests/simple_dungeon", 0f);
        staves.bossGreaterRunegraftChances.put("minecraft:entities/wither", 0f);
        // The host is built while the zero chances are set, and the finally block restores
        // defaults right after, even if construction throws. The loot below still shows zeros, so
        // the host keeps the values it read at start.
        TestHost t;
        try {
            t = new TestHost();
        } finally {
            MoManaConfig.resetToDefaults();
        }
        List<String> out = t.run("loot chests/simple_dungeon 200", "loot entities/wither 200");
        // Each of the two tables must report all 200 rolls dropping nothing.
        assertEquals(2, count(out, "200 rolls, by number of drops: {0=200}"), out::toString);

        // The test classpath's data pack overrides the warden table: its own pool stays, no runegraft is added.
        assertEquals(List.of("mo_mana:lesser_potion_of_mana x100", "100 rolls, by number of drops: {1=100}"),
                t.run("loot entities/warden 100").stream().filter(l -> !l.startsWith("roll ")).toList());

        // Killed by no player, or a wizard of another school: no ignite runegraft.
        t.run("join alice op");
        // 80 kills credited to nobody give no runegraft. Of 80 condense kills by alice, every
        // runegraft is a single condense one.
        assertEquals(0, count(killWizards(t, RuneDefinitions.IGNITE, 80, false), "runegraft_of_"));
        List<String> drops = killWizards(t, RuneDefinitions.CONDENSE, 80, true);
        assertEquals(0, count(drops, "runegraft_of_ignite"));
        assertEquals(count(drops, "runegraft_of_"), count(drops, "drop 1 mo_mana:runegraft_of_condense"));
    }

    @Test
    void theModsTabListsItsItemsInOrderAndTheSpawnEggSpawnsAWizard() {
        TestHost t = new TestHost();
        // Expected tab order: tattoos by type, annulment, rebirth, staves by school, runegrafts by
        // school then tier, then potions by tier. The tab's first printed line is a header and is
        // skipped.
        List<Item> expected = new ArrayList<>();
        for (TattooType type : TattooType.values()) expected.add(ModItems.of(type));
        expected.add(ModItems.TATTOO_OF_ANNULMENT.get());
        expected.add(ModItems.TATTOO_OF_REBIRTH.get());
        for (SpellSchool school : SpellSchool.values()) expected.add(ModItems.staffOf(school));
        for (SpellSchool school : SpellSchool.values()) for (RunegraftTier tier : RunegraftTier.values()) expected.add(ModItems.runegraftOf(school, tier));
        for (ManaPotionTier tier : ManaPotionTier.values()) expected.add(ModItems.of(tier));
        List<String> tab = t.run("tab mo_mana:mo_mana");
        assertEquals(expected.stream().map(i -> "  " + BuiltInRegistries.ITEM.getKey(i)).toList(), tab.subList(1, tab.size()));

        List<String> eggs = t.run("tab minecraft:spawn_eggs");
        // The wizard egg is the last entry in the spawn egg tab. Using it adds one wizard and
        // leaves alice's main hand empty.
        assertEquals("  mo_mana:wizard_spawn_egg", eggs.get(eggs.size() - 1));
        t.run("join alice op", "give alice wizard_spawn_egg");
        long before = wizards(t);
        t.run("use alice");
        assertEquals(before + 1, wizards(t));
        assertTrue(t.player("alice").getMainHandItem().isEmpty());
    }

    private static long wizards(TestHost t) {
        // Counts every wizard entity currently loaded in the overworld.
        return t.host.server().overworld().getAllEntities().stream().filter(e -> e instanceof WizardEntity).count();
    }
}
