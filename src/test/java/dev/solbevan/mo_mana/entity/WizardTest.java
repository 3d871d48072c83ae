/*
 * Exercises wizard entities through a test host: keeping the school across a reload, targeting a
 * nearby player, the conditions for natural spawning, and how a wizard picks a spell form by
 * distance and a commitment by its mana. Several tests edit the shared config in place, so the
 * reset after each test returns it to defaults.
 */
package dev.solbevan.mo_mana.entity;

import static dev.solbevan.mo_mana.TestHost.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solbevan.mo_mana.TestHost;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.form.SpellForms;
import dev.solbevan.mo_mana.mana.ManaManager;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WizardTest {

    private final TestHost t = new TestHost();

    @AfterEach
    void defaults() {
        MoManaConfig.resetToDefaults();
    }

    /**
     * Takes the last output line containing '#', then the digits right after the '#' up to the
     * first non-digit. This way spawn and reload lines with trailing text still yield the entity
     * id.
     */
    private WizardEntity wizard(List<String> out) {
        String line = out.stream().filter(l -> l.contains("#")).reduce((a, b) -> b).orElseThrow();
        return (WizardEntity) t.host.server().overworld().getEntity(Integer.parseInt(line.substring(line.indexOf('#') + 1).split("\\D")[0]));
    }

    private static String school(List<String> show) {
        return show.stream().filter(l -> l.startsWith("  school ")).findFirst().orElseThrow();
    }

    @Test
    void aWizardNearAPlayerKeepsItsSchoolTargetsHerAndShowsItsPose() {
        t.run("join alice");
        WizardEntity first = wizard(t.run("spawn mo_mana:wizard 6 64 0"));
        String school = school(t.run("show #" + first.getId()));
        // Reload yields a different entity whose id is read again. The school printed for it must
        // match the one printed before the reload.
        WizardEntity wizard = wizard(t.run("reload #" + first.getId()));
        assertEquals(school, school(t.run("show #" + wizard.getId())));

        // Targeting is a 1-in-10 roll a tick; 200 ticks leave it no real chance to miss.
        String pose = "CastingPoseS2CPayload[entityId=" + wizard.getId() + ", stage=1";
        // Ticks one at a time and stops at the first tick whose output holds a stage 1 pose
        // payload for this wizard. The target is then checked to be alice.
        boolean posed = false;
        for (int i = 0; i < 200 && !posed; i++) posed = has(t.run("tick"), pose);
        assertTrue(posed);
        assertSame(t.player("alice"), wizard.getTarget());
    }

    @Test
    void naturalSpawnsNeedAWitchBiomeAQualifiedPlayerAndTheConfig() {
        // Each natural attempt prints either 'refused' or the new wizard's '#id' line. Conditions
        // are met one at a time, so each refusal is traced to what is still missing at that point.
        String natural = "natural mo_mana:wizard 5 64 0";
        t.run("join alice", "tick", "biome swamp", "/mo_mana runes unlock alice ignite");
        assertTrue(has(t.run(natural), "refused"));
        // Knowing and binding the same rune is one rune.
        t.run("/mo_mana runes unlock alice condense", "send alice bind_rune mo_mana:ignite", "tick");
        assertTrue(has(t.run(natural), "refused"));
        t.run("/mo_mana runes unlock alice project");
        // With the biome and the runes in place, the attempt 40 blocks along x is still refused
        // while the one at 5 succeeds, so distance to the player also decides.
        assertTrue(has(t.run("natural mo_mana:wizard 40 64 0"), "refused"));
        assertTrue(has(t.run(natural), "mo_mana:wizard: #"));
        assertTrue(has(t.run("biome plains", natural), "refused"));
        assertTrue(has(t.run("biome nether_wastes", natural), "refused"));

        MoManaConfig.get().wizard.naturalSpawns = false;
        assertTrue(has(t.run("biome swamp", natural), "refused"));
        // Eggs and commands spawn anyway.
        assertTrue(has(t.run("give alice wizard_spawn_egg", "use alice"), "use: CONSUME"));
        assertTrue(has(t.run("spawn mo_mana:wizard 3 64 0"), "spawned"));

        // The nether is added to the spawn lists at server start, when the config allows it.
        MoManaConfig.get().wizard.naturalSpawns = true;
        MoManaConfig.get().wizard.spawnInNether = true;
        // The new host is created after both flags are set. Unlocking all runes for bob meets the
        // player condition in one step.
        TestHost nether = new TestHost();
        nether.run("join bob", "/mo_mana runes unlock bob all", "biome nether_wastes");
        assertTrue(has(nether.run(natural), "mo_mana:wizard: #"));
    }

    @Test
    void formFollowsDistanceAndCommitmentFollowsMana() {
        t.run("join alice");
        WizardEntity wizard = wizard(t.run("spawn mo_mana:wizard 20 64 0"));
        t.run("tick");
        // Distances 2 and 4 give NOVA, 8 and 12 give BLAST, and 16 gives PROJECTILE. The switch
        // points lie somewhere between these samples.
        assertEquals(List.of(SpellForms.NOVA, SpellForms.NOVA, SpellForms.BLAST, SpellForms.BLAST, SpellForms.PROJECTILE),
                List.of(2.0, 4.0, 8.0, 12.0, 16.0).stream().map(wizard::formFor).toList());

        // Setting favouredSchoolChance to 1 is what makes plan.rune() comparable to the wizard's
        // own rune. With the wizard's starting mana, a plan at distance 8 commits 40.
        MoManaConfig.get().wizard.favouredSchoolChance = 1;
        WizardEntity.SpellPlan plan = wizard.planFor(8);
        assertSame(wizard.rune(), plan.rune());
        assertEquals(40.0, plan.commitment(), 1e-9);
        // Current mana limits it: 10 mana can start 20 at most.
        ManaManager.of(wizard).setCurrentMana(10);
        assertEquals(20.0, wizard.planFor(8).commitment(), 1e-9);

        // Below the first tier's threshold the wizard never starts a cast.
        t.run("attr #" + wizard.getId() + " mo_mana:mana_regen 0");
        ManaManager.of(wizard).setCurrentMana(2);
        assertFalse(has(t.run("tick 200"), "stage=1"));
    }
}
