/*
 * Drives the server's casting flow through the example host's send verbs and checks the printed
 * payloads, the mana pool and the casting manager's state. JUnit makes a new instance for each
 * test, so every test gets its own TestHost and its players start with fresh mana. The first test
 * follows one cast from composition to impact. The second sends rejected requests. The third
 * covers queueing, discarding, recasting and the locked tier.
 */
package dev.solbevan.mo_mana.casting;

import static dev.solbevan.mo_mana.TestHost.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solbevan.mo_mana.TestHost;
import dev.solbevan.mo_mana.mana.ManaManager;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class CastingTest {

    private final TestHost t = new TestHost();

    /**
     * Takes the first line the spawn verb prints and parses the digits after its first '#' as the
     * entity id, then looks that id up in the overworld.
     */
    private LivingEntity spawn(String line) {
        String printed = t.run(line).get(0);
        return (LivingEntity) t.host.server().overworld().getEntity(Integer.parseInt(printed.substring(printed.indexOf('#') + 1)));
    }

    private double mana(String player) {
        return ManaManager.of(t.player(player)).getCurrentMana();
    }

    @Test
    void aComposedIgniteProjectileFliesAtAZombieHitsItAndBurnsIt() {
        // Ben stands nearby so the broadcast pose payloads show up in his output. Ada learns
        // ignite, a tick passes, and she turns to yaw -90, which faces +x, toward the zombie at x
        // 6.
        t.run("join ada", "join ben", "tp ben 2 64 3", "/mo_mana runes unlock ada ignite", "tick 1", "look ada -90 0");
        LivingEntity zombie = spawn("spawn zombie 6 64 0.5");
        int ada = t.player("ada").getId();
        // Opening composition 1 and advancing it to stage 3 with ignite must broadcast ada's pose
        // at stage 3 to ben.
        List<String> progress = t.run("send ada begin_composition 1 false", "send ada composition_progress 3 mo_mana:ignite 0");
        assertTrue(has(progress, "[ben] CastingPoseS2CPayload[entityId=" + ada + ", stage=3, holding=false, rune=mo_mana:ignite"), progress::toString);
        // Committing 20 mana prepares an ignite projectile locked at tier I, and the pose drops to
        // stage 0 with holding true.
        List<String> prepared = t.run("send ada prepare_spell 1 ignite projectile 20");
        assertTrue(has(prepared, "[ada] PreparedSpellS2CPayload[runeId=mo_mana:ignite, formId=mo_mana:projectile, committedMana=20.0, lockedTier=I"), prepared::toString);
        assertTrue(has(prepared, "[ben] CastingPoseS2CPayload[entityId=" + ada + ", stage=0, holding=true"), prepared::toString);
        assertTrue(has(prepared, "[ada] CastFeedbackS2CPayload[kind=3]"));

        // The release spends the committed 20 of 100, which leaves the mana sync at 80, and it
        // clears the pose's rune to null.
        List<String> released = t.run("send ada release_spell -", "tick 1");
        assertTrue(has(released, "[ada] CastCircleFlashS2CPayload[rune=mo_mana:ignite, tier=0"), released::toString);
        assertTrue(has(released, "[ben] CastingPoseS2CPayload[entityId=" + ada + ", stage=0, holding=false, rune=null"));
        assertTrue(has(released, "[ada] ManaSyncS2CPayload[current=80.0"), released::toString);
        // Full zombie health of 20 after one tick shows the projectile is still travelling.
        assertEquals(20.0f, zombie.getHealth(), "still in flight");
        t.run("tick 8");
        // Eight more ticks let it land: health at most 16 means at least 4 damage taken, and any
        // remaining fire ticks show the burn.
        assertTrue(zombie.getHealth() <= 16.0f, () -> "health " + zombie.getHealth());
        assertTrue(zombie.getRemainingFireTicks() > 0);
    }

    @Test
    void everyRejectionTellsWhyAndSpendsNothing() {
        t.run("join cy", "/mo_mana runes unlock cy condense", "tick 1", "send cy begin_composition 3 false");
        // Each pair is a request and the action bar reason it must print. Only composition 3 is
        // open, so id 9 fails. 126 is one above the 125 a full 100 pool can commit.
        String[][] cases = {
                {"prepare_spell 9 condense blast 10", "That composition is no longer open"},
                {"prepare_spell 3 ignite blast 10", "You do not know that rune"},
                {"prepare_spell 3 nothing blast 10", "You do not know that rune"},
                {"prepare_spell 3 condense beam 10", "There is no such spell form"},
                {"prepare_spell 3 condense blast 0", "A spell needs some mana committed"},
                {"prepare_spell 3 condense blast 126", "More mana than you can commit"},
                {"release_spell -", "No spell is prepared"},
                {"recast_spell false", "Recasting needs every rune known"}};
        for (String[] c : cases) {
            List<String> out = t.run("send cy " + c[0]);
            // Every rejection must also send cast feedback of kind 1.
            assertTrue(has(out, "[cy] action bar: " + c[1]) && has(out, "CastFeedbackS2CPayload[kind=1]"), out::toString);
        }
        // After a tick the pool is still a full 100 and nothing is prepared, so no rejected
        // request spent mana or left a spell behind.
        t.run("tick 1");
        assertEquals(100.0, mana("cy"));
        assertEquals(null, ServerCastingManager.preparedSpell(t.player("cy")));
    }

    @Test
    void queueingHoldsTwoDiscardDropsOneRecastRepeatsTheLastAndTheTierStaysLocked() {
        // Dee knows every rune, prepares project nova with 60 and then opens a second composition,
        // so a spell is pending.
        t.run("join dee", "/mo_mana runes unlock dee all", "tick 1",
                "send dee begin_composition 1 true", "send dee prepare_spell 1 project nova 60",
                "send dee begin_composition 2 true");
        assertTrue(ServerCastingManager.isSpellPending(t.player("dee")));
        // Preparing while a spell waits queues the new one: the shown spell stays project nova at
        // 60, tier III, with queuedCount 1.
        List<String> queued = t.run("send dee prepare_spell 2 liquefy nova 10");
        assertTrue(has(queued, "runeId=mo_mana:project, formId=mo_mana:nova, committedMana=60.0, lockedTier=III, recastChain=0, queuedCount=1"), queued::toString);
        // The first discard drops the front spell, and the queued liquefy nova at 10, tier I,
        // takes its place with nothing left queued.
        List<String> discarded = t.run("send dee discard_spell");
        assertTrue(has(discarded, "runeId=mo_mana:liquefy, formId=mo_mana:nova, committedMana=10.0, lockedTier=I, recastChain=0, queuedCount=0"), discarded::toString);

        // A bigger pool would put 60 at tier I, but the prepared tier holds.
        t.run("send dee discard_spell", "send dee begin_composition 3 false", "send dee prepare_spell 3 project nova 60",
                "attr dee mo_mana:max_mana 1000");
        // tier=2 in the flash is the ordinal of III.
        assertTrue(has(t.run("send dee release_spell -"), "CastCircleFlashS2CPayload[rune=mo_mana:project, tier=2"));
        // 100 minus the committed 60 leaves 40.
        assertEquals(40.0, mana("dee"), 1e-9);
        List<String> recast = t.run("send dee recast_spell false");
        // A recast prepares the same spell again: still 60 at tier III, with recastChain counting
        // 1.
        assertTrue(has(recast, "committedMana=60.0, lockedTier=III, recastChain=1, queuedCount=0"), recast::toString);
        t.run("send dee release_spell -");
        // Releasing the recast takes another 60 from 40, leaving -20, so a cast can push the pool
        // into debt.
        assertEquals(-20.0, mana("dee"), 1e-9);
        assertTrue(!ServerCastingManager.isSpellPending(t.player("dee")));
    }
}
