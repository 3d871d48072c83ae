/*
 * Checks that spawned wizards wear robe armour only once both the wizards mod and geckolib are
 * loaded, and that the head piece matches the wizard's school. It also checks that these robes
 * never appear among kill drops, even after a reload. Switching the cosmetic-only setting off and
 * invalidating gives the head piece one modifier.
 */
package dev.solbevan.mo_mana.entity;

import static dev.solbevan.mo_mana.TestHost.has;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solbevan.mo_mana.TestHost;
import dev.solbevan.mo_mana.compat.WizardRobes;
import dev.solbevan.mo_mana.config.MoManaConfig;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Alone in its class: loading the Wizards mod is for the whole process. */
class WizardRobesTest {

    private final TestHost t = new TestHost();

    /**
     * Spawns a wizard and passes the '#id' part of the spawn line straight to show.
     */
    private List<String> showNew() {
        String line = t.run("spawn mo_mana:wizard 3 64 0").get(0);
        return t.run("show " + line.substring(line.indexOf('#')));
    }

    @Test
    void wizardsWearTheirSchoolsRobesOnceTheModAndAProviderAreLoaded() {
        t.run("join alice");
        assertFalse(has(showNew(), "head:"));
        t.run("mod wizards");
        assertFalse(has(showNew(), "head:"));
        t.run("mod geckolib");
        List<String> show = showNew();
        // The school line's text after its colon picks the expected robe set. Any school not in
        // the map expects the plain wizard robe.
        String school = show.stream().filter(l -> l.startsWith("  school ")).findFirst().orElseThrow();
        String set = Map.of("ignite", "fire_robe", "condense", "frost_robe", "project", "arcane_robe")
                .getOrDefault(school.substring(school.indexOf(':') + 1), "wizard_robe");
        assertTrue(has(show, "head: wizards:" + set + "_head, 0 modifiers"), show::toString);

        // Cosmetic robes never drop, also after a save and load: 40 pieces at the usual 8.5% would.
        assertFalse(has(t.run("kill " + show.get(0).split(" ")[1] + " by alice"), "wizards:"));
        // Ten more wizards are each reloaded and then killed through the reloaded id, so the
        // no-drop rule is also checked on wizards restored from save data.
        for (int i = 0; i < 10; i++) {
            String line = t.run("spawn mo_mana:wizard 3 64 0").get(0);
            line = t.run("reload " + line.substring(line.indexOf('#'))).get(0);
            assertFalse(has(t.run("kill " + line.substring(line.indexOf('#')) + " by alice"), "wizards:"));
        }

        // The config is edited in place and invalidate is called. The next wizard's head piece
        // then reports 1 modifier instead of 0.
        MoManaConfig.get().compat.robesAreCosmeticOnly = false;
        WizardRobes.invalidate();
        assertTrue(has(showNew(), "_head, 1 modifiers"));
    }
}
