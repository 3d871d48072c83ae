/*
 * Tests ground fields: the spells that lay them, how each type pulses on entities standing in
 * them, synergies with manipulations, the throttled synergy announcement, the enabled switch, and
 * the frost rush that carries its caster along a traced path. Fields come either from casts sent
 * as alice's packet commands or directly from GroundEffectSpawner.ground. The config is reset
 * after each test because several tests edit it.
 */
package dev.solbevan.mo_mana.ground;

import static dev.solbevan.mo_mana.TestHost.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solbevan.mo_mana.TestHost;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.manipulation.ManaManipulations;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GroundEffectsTest {

    private final TestHost t = new TestHost();
    private final ServerLevel level = t.host.server().overworld();

    @AfterEach
    void defaults() {
        MoManaConfig.resetToDefaults();
    }

    /**
     * Builds the three packet lines of one cast: begin a composition under the session id, prepare
     * it with the rune, form and 20 mana, then release it.
     */
    private static String[] cast(int session, String rune, String form) {
        return new String[]{"send alice begin_composition " + session + " false",
                "send alice prepare_spell " + session + " mo_mana:" + rune + " mo_mana:" + form + " 20",
                "send alice release_spell -"};
    }

    /**
     * Joins alice as op, unlocks every rune, gives her infinite mana and runs 20 ticks before
     * returning her player.
     */
    private ServerPlayer alice() {
        t.run("join alice op", "/mo_mana runes unlock alice all", "/mo_mana infinite alice", "tick 20");
        return t.player("alice");
    }

    private LivingEntity spawn(String at) {
        String line = t.run("spawn zombie " + at).get(0);
        return (LivingEntity) level.getEntity(Integer.parseInt(line.substring(line.indexOf('#') + 1)));
    }

    @Test
    void spellsLayGroundThatPulsesAndTheFrostRushCarriesItsCaster() {
        ServerPlayer alice = alice();
        t.run("tp alice 0.5 64 0.5", "look alice 0 15");
        // Ignite's blast is the meteor: its burning ground is laid where it lands.
        t.run(cast(1, "ignite", "blast"));
        // The meteor's ground payload appears within 12 ticks. A zombie spawned afterwards about 6
        // blocks along z is on fire within ten more ticks.
        assertTrue(has(t.run("tick 12"), "[alice] GroundEffectS2CPayload[effectType=0"));
        LivingEntity zombie = spawn("1.5 64 6.5");
        assertTrue(has(t.run("tick 10", "show #" + zombie.getId()), "on fire "));

        t.run("tp alice 20.5 64 0.5", "setblock 20 64 6 minecraft:fire", "events");
        t.run(cast(2, "liquefy", "blast"));
        assertTrue(has(t.run("tick 10", "events"), "sound minecraft:block.fire.extinguish (blocks) at 20.50 64.50 6.50"));

        t.run("tp alice 40.5 64 0.5", "look alice -90 0");
        assertTrue(has(t.run(cast(3, "condense", "nova")), "[alice] GroundEffectS2CPayload[effectType=1"));
        t.run("tick");
        // With yaw -90 the rush heads along +x. Her offset after two ticks is exactly twice the
        // first tick's, so she moves a constant step per tick, and she stands on FROZEN ground.
        double step = alice.getX() - 40.5;
        t.run("tick");
        assertEquals(2 * step, alice.getX() - 40.5, 1e-6);
        assertEquals(GroundEffectType.FROZEN, GroundEffects.under(alice));
    }

    @Test
    void pulsePeriodsAndFieldExpiry() {
        // Both zombies get 21 ticks before their fields are laid. After 8 ticks the burning field
        // has not lit its zombie, and the ninth tick lights it. The destabilized zombie is still
        // unhurt at that point and has lost health after ten more ticks.
        LivingEntity burnt = spawn("0.5 64 0.5"), shaken = spawn("20.5 64 0.5");
        t.run("tick 21");
        GroundEffectSpawner.ground(level, burnt.position(), 1, 45, GroundEffectType.BURNING);
        GroundEffectSpawner.ground(level, shaken.position(), 1, 45, GroundEffectType.DESTABILIZED);
        float health = shaken.getHealth();
        t.run("tick 8");
        assertEquals(0, burnt.getRemainingFireTicks());
        t.run("tick");
        assertTrue(burnt.getRemainingFireTicks() > 0);
        assertEquals(health, shaken.getHealth());
        t.run("tick 10");
        assertTrue(shaken.getHealth() < health);
        assertEquals(GroundEffectType.BURNING, GroundEffects.under(burnt));
        // The fields last 45 ticks, and 8 + 1 + 10 + 26 makes 45 ticks since placement. By then
        // nothing is found under the zombie and the level's field list is empty.
        t.run("tick 26");
        assertNull(GroundEffects.under(burnt));
        assertTrue(GroundEffects.fields(level).isEmpty());
    }

    @Test
    void synergyChoiceFloorAnnounceThrottleAndOff() {
        ServerPlayer alice = alice();
        LivingEntity wet = spawn("0.5 64 0.5"), frozen = spawn("10.5 64 0.5");
        GroundEffectSpawner.ground(level, wet.position(), 1, 200, GroundEffectType.WET);
        GroundEffectSpawner.ground(level, frozen.position(), 1, 200, GroundEffectType.FROZEN);
        // A wet field raises DESTABILIZE to 1.5 and leaves MOBILIZE at 1.0. When the configured
        // multiplier is lowered to 0.5, the result is held at 1.0 rather than 0.5.
        assertEquals(1.5, GroundSynergy.multiplierUnder(wet, ManaManipulations.DESTABILIZE));
        assertEquals(1.0, GroundSynergy.multiplierUnder(wet, ManaManipulations.MOBILIZE));
        assertEquals(GroundSynergy.SHATTER, GroundSynergy.under(frozen, ManaManipulations.MOBILIZE));
        assertEquals(GroundSynergy.FANNED, GroundSynergy.between(GroundEffectType.BURNING, ManaManipulations.MOBILIZE));
        MoManaConfig.get().groundEffects.wetDestabilizeMultiplier = 0.5;
        assertEquals(1.0, GroundSynergy.multiplierUnder(wet, ManaManipulations.DESTABILIZE));

        t.run("events");
        // Three announcements are made with gaps of 19, 1 and 1 ticks. Only two of them reach the
        // action bar as 'Conduction', while three lightning events are recorded.
        long shown = 0;
        for (int gap : new int[]{19, 1, 1}) {
            GroundSynergy.CONDUCTION.announce(level, wet.position(), alice);
            shown += t.run("tick " + gap).stream().filter(l -> l.endsWith("action bar: Conduction")).count();
        }
        assertEquals(2, shown);
        assertEquals(3, t.run("events lightning").size());

        // With ground effects disabled, the lookup under the wet zombie returns null and the rush
        // leaves alice's x unchanged. The field count still reads 2 after another ground call.
        MoManaConfig.get().groundEffects.enabled = false;
        assertNull(GroundEffects.under(wet));
        GroundEffectSpawner.ground(level, new Vec3(30.5, 64, 0.5), 2, 200, GroundEffectType.BURNING);
        assertEquals(2, GroundEffects.fields(level).size());
        double x = alice.getX();
        t.run("look alice -90 0");
        t.run(cast(1, "condense", "nova"));
        t.run("tick 5");
        assertEquals(x, alice.getX());
    }

    @Test
    void theRushStopsAtItsEndOrAWall() {
        ServerPlayer alice = alice();
        t.run("tp alice 0.5 64 0.5", "look alice -90 0", "setblock 2 65 0 minecraft:stone");
        // Tracing along +x from x 0.5, with stone at x 2, gives a path 1.25 long. The cast leaves
        // alice at x 1.7, which is 0.3, half a player's 0.6 width, short of the block face.
        assertEquals(1.25, FrostPath.trace(level, alice.position(), new Vec3(1, 0, 0), 8, 1, 1, 512).length());
        t.run(cast(1, "condense", "nova"));
        t.run("tick 10");
        assertEquals(1.7, alice.getX(), 1e-3);
        t.run("tp alice 0.5 64 10.5", "look alice -90 0");
        t.run(cast(2, "condense", "nova"));
        t.run("tick 10");
        // Without a wall the rush ends by itself: after 10 ticks her x motion is zero, and 10 more
        // ticks leave her x unchanged.
        double end = alice.getX();
        assertTrue(end > 1.5 && alice.getDeltaMovement().x == 0, () -> "end " + end);
        t.run("tick 10");
        assertEquals(end, alice.getX());
    }
}
