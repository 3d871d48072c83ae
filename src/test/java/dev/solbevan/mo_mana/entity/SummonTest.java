package dev.solbevan.mo_mana.entity;

import static dev.solbevan.mo_mana.TestHost.has;
import static dev.solbevan.mo_mana.entity.SummonOrder.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solbevan.mo_mana.TestHost;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class SummonTest {

    private final TestHost t = new TestHost();

    private Entity entity(String printed) {
        // Entity ids are parsed from the digits after the last '#' of a printed line.
        return t.host.server().overworld().getEntity(Integer.parseInt(printed.substring(printed.lastIndexOf('#') + 1)));
    }

    /** alice casts the conjuring spell (project conjure); her newest summon. */
    private ConjuredEntity conjure(int session, int mana) {
        // Each call is given its own session number by the caller.
        t.run("send alice begin_composition " + session + " false",
                "send alice prepare_spell " + session + " project conjure " + mana, "send alice release_spell -");
        // reduce keeps the last conjured entity in iteration order, taken as the newest. get()
        // throws if no cast produced one.
        return (ConjuredEntity) t.host.server().overworld().getAllEntities().stream()
                .filter(ConjuredEntity.class::isInstance).reduce((x, y) -> y).get();
    }

    private static List<SummonOrder> orders(Entity... summons) {
        return List.of(summons).stream().map(e -> ((SummonedEntity) e).mo_mana$getOrder()).toList();
    }

    private void order(String who, Object summon, int command, Object target, boolean all) {
        t.run("send " + who + " order_summon " + summon + " " + command + " " + target + " " + all);
    }

    @Test
    void aliceConjuresASummonThatFightsForHerAndIsSaved() {
        t.run("join alice", "/mo_mana runes unlock alice project", "tick 1");
        ConjuredEntity summon = conjure(1, 60);
        List<String> shown = t.run("show #" + summon.getId());
        // Project at tier III and power 1: 1.3 times the size, 8 + 6 health, the base speed, a longer reach.
        for (String line : List.of("health 14.0/14.0", "scale = 1.300", "movement_speed = 0.300", "follow_range = 52.000",
                "conjured mo_mana:project tier III power 1.0", "summoned by alice, order FOLLOW")) {
            assertTrue(has(shown, line), line);
        }
        LivingEntity zombie = (LivingEntity) entity(t.run("spawn zombie 10 64 0").get(0));
        // It wanders as the AI rolls, so it gets up to 30 seconds to find and strike the zombie.
        for (int i = 0; i < 30 && zombie.getHealth() == zombie.getMaxHealth(); i++) t.run("tick 20");
        assertTrue(zombie.getHealth() < zombie.getMaxHealth());
        assertEquals(20.0f, t.player("alice").getHealth());

        // Command 1 is STAY, target -1 is unused, and false limits the order to this one summon.
        order("alice", summon.getId(), 1, -1, false);
        // Reloading yields a new entity line, so the conjured data and the order are read back
        // after a save and load.
        shown = t.run("show #" + entity(t.run("reload #" + summon.getId()).get(0)).getId());
        assertTrue(has(shown, "conjured mo_mana:project tier III power 1.0") && has(shown, "summoned by alice, order STAY"), shown::toString);
    }

    @Test
    void friendsOrdersFromOthersOutOfRangeIdsOneOrAll() {
        t.run("join alice", "join bob", "/mo_mana runes unlock alice project", "tick 1");
        ConjuredEntity a = conjure(1, 10), b = conjure(2, 10);
        // A conjured entity spawned by command has no summoner until one is set; here it becomes
        // bob's.
        Entity stray = entity(t.run("spawn mo_mana:conjured 3 65 3").get(0));
        ((SummonedEntity) stray).mo_mana$setSummonerUuid(t.player("bob").getUUID());
        // Friends are the summoner and the summoner's other summons; a null owner owns nothing.
        assertTrue(Summons.isFriendly(a, t.player("alice")) && Summons.isFriendly(a, b));
        assertFalse(Summons.isFriendly(a, t.player("bob")) || Summons.isFriendly(a, stray) || Summons.isFriendly(stray, a));
        assertFalse(Summons.isSummonOf(a, null));

        // Only the summoner orders: bob's orders, to one or to all, reach his summon only.
        order("bob", a.getId(), 1, -1, false);
        // With true, the order goes to all of bob's summons, so only the stray turns to STAY.
        order("bob", 0, 1, -1, true);
        assertEquals(List.of(FOLLOW, FOLLOW, STAY), orders(a, b, stray));
        order("alice", a.getId(), 1, -1, false);
        assertEquals(List.of(STAY, FOLLOW), orders(a, b));

        // ATTACK needs a target that is no friend of the summon.
        LivingEntity zombie = (LivingEntity) entity(t.run("spawn zombie 12 64 0").get(0));
        // Command 2 is ATTACK. Aimed at alice, a friend, it changes no summon's order.
        order("alice", 0, 2, t.player("alice").getId(), true);
        assertEquals(List.of(STAY, FOLLOW), orders(a, b));
        order("alice", 0, 2, zombie.getId(), true);
        // One tick lets the summons take the zombie as their target.
        t.run("tick 1");
        assertEquals(List.of(ATTACK, ATTACK, STAY), orders(a, b, stray));
        assertTrue(a.getTarget() == zombie && b.getTarget() == zombie);

        // An out-of-range order id falls back to FOLLOW.
        order("alice", a.getId(), 9, -1, false);
        // byId(-1) also gives FOLLOW, so negative ids fall back like too-large ones.
        assertEquals(List.of(FOLLOW, FOLLOW), List.of(orders(a).get(0), byId(-1)));
    }
}
