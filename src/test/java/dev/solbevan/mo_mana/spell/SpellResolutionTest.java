/*
 * Tests how a released spell resolves against the world: where blasts and novas strike, how far a
 * client's claimed target point is trusted, how the charge is capped at the castable amount, and
 * when debt causes a catastrophe. cast sends begin, prepare and release messages for a given
 * session. The last test also calls SpellResolver.resolve directly on a PreparedSpell.
 */
package dev.solbevan.mo_mana.spell;

import static dev.solbevan.mo_mana.TestHost.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solbevan.mo_mana.TestHost;
import dev.solbevan.mo_mana.casting.PreparedSpell;
import dev.solbevan.mo_mana.form.SpellForms;
import dev.solbevan.mo_mana.mana.ManaManager;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;
import dev.solbevan.mo_mana.rune.RuneDefinitions;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class SpellResolutionTest {

    private final TestHost t = new TestHost();

    private LivingEntity spawn(String line) {
        // The spawn command prints a line ending in '#' and the entity id, and the id fetches the
        // mob from the overworld.
        String printed = t.run(line).get(0);
        return (LivingEntity) t.host.server().overworld().getEntity(Integer.parseInt(printed.substring(printed.indexOf('#') + 1)));
    }

    private List<String> cast(String player, int session, String rune, String form, String mana, String target) {
        // Each cast within a test uses a new session number. The mana amount is a string so that a
        // value such as 125.0000001 can be sent as written.
        return t.run("send " + player + " begin_composition " + session + " false",
                "send " + player + " prepare_spell " + session + " " + rune + " " + form + " " + mana,
                "send " + player + " release_spell " + target);
    }

    @Test
    void aBlastStrikesWhatStandsAtTheTargetAndANovaWhatStandsAround() {
        t.run("join eve", "/mo_mana runes unlock eve condense", "/mo_mana runes unlock eve mobilize", "tick 1", "look eve -90 0");
        LivingEntity far = spawn("spawn zombie 8 64 0.5");
        LivingEntity near = spawn("spawn zombie 2 64 2");
        cast("eve", 1, "condense", "blast", "30", "-");
        // The blast goes to the zombie straight ahead at x 8 and slows it, while the one at (2, 2)
        // is untouched.
        assertTrue(far.getHealth() < 15.0f && far.hasEffect(MobEffects.MOVEMENT_SLOWDOWN), () -> "far " + far.getHealth());
        assertEquals(20.0f, near.getHealth());
        cast("eve", 2, "mobilize", "nova", "10", "-");
        assertTrue(near.getHealth() < 20.0f, () -> "near " + near.getHealth());
        t.run("tick 1");
        // The nova hurts the nearby zombie, and after a tick it has been shoved outwards in both x
        // and z.
        assertTrue(near.getX() > 2.5 && near.getZ() > 2.5, () -> "shoved to " + near.position());
        // Both casts spend exactly their charges: 100 - 30 - 10.
        assertEquals(60.0, ManaManager.of(t.player("eve")).getCurrentMana(), 1e-9);
    }

    @Test
    void theClientsPointCountsOnlyWithinTheTolerance() {
        t.run("join fay", "/mo_mana runes unlock fay project", "tick 1", "look fay -90 0");
        LivingEntity inLine = spawn("spawn zombie 8 64 0.5");
        LivingEntity aside = spawn("spawn zombie 8 64 3.5");
        // With the claim rejected, the blast falls on the zombie in line of sight.
        cast("fay", 1, "project", "blast", "10", "8,65,3.5");
        assertTrue(inLine.getHealth() < 20.0f);
        assertEquals(20.0f, aside.getHealth(), "a claim 3 blocks off is ignored");
        // A second session sends a point closer to the zombie standing aside.
        cast("fay", 2, "project", "blast", "10", "7.7,65.6,2.2");
        assertTrue(aside.getHealth() < 20.0f, "a claim within 2 blocks is honoured");
    }

    @Test
    void theChargeStopsAtTheCastableAmountAndCatastrophesFollowDebtAgainstResistance() {
        t.run("join gus", "/mo_mana runes unlock gus all", "tick 1", "attr gus mo_mana:catastrophe_resistance 1");
        List<String> edge = cast("gus", 1, "ignite", "nova", "125.0000001", "-");
        // The castable amount is 100 plus the 25 debt limit, so a hair more than 125 stops at 125
        // and leaves 25 of debt. Full resistance makes the chance 0.
        assertTrue(has(edge, "[gus] action bar: 25 mana in debt, 0% catastrophe chance"), edge::toString);
        assertEquals(-25.0, ManaManager.of(t.player("gus")).getCurrentMana());

        t.run("join hal", "/mo_mana runes unlock hal all", "tick 1", "attr hal mo_mana:max_mana_debt 200");
        ServerPlayer hal = t.player("hal");
        // A tier III spell leaving a debt as large as the pool: certain without resistance.
        List<String> doom = cast("hal", 1, "ignite", "nova", "200", "-");
        // With the debt limit raised to 200, spending 200 from 100 leaves 100 of debt. The rune
        // burns hal for 16.5, leaving 3.5 of 20 health, and sets him on fire.
        assertTrue(has(doom, "[hal] chat: Catastrophe! 100 mana of debt tears your Ignite Rune loose: it burns you for 16.5 damage"), doom::toString);
        assertTrue(has(doom, "CastFeedbackS2CPayload[kind=2]"));
        assertEquals(3.5f, hal.getHealth(), 1e-4f);
        assertTrue(hal.getRemainingFireTicks() > 0);
        // Castable is now the 200 limit minus the 100 debt.
        assertTrue(has(t.run("/mo_mana query hal"), "100.0 debt, 100 castable, 100.0% catastrophe risk"));

        // Half resistance halves the chance the resolver rolls.
        t.run("attr hal mo_mana:catastrophe_resistance 0.5");
        PreparedSpell spell = new PreparedSpell(RuneDefinitions.IGNITE, SpellForms.NOVA, 1.0, 0L, ManipulationTier.III, 0);
        // resolve is called directly with null as its last argument, while hal still carries the
        // 100 debt the query reported.
        assertEquals(0.5, SpellResolver.resolve(hal, spell, null).catastrophe().chance(), 1e-9);
    }
}
