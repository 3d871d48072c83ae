/*
 * Casts each spell form in turn along straight lanes of mobs and checks health, positions,
 * advancements and payloads. The initializer gives every test a fresh operator, ada, who knows all
 * runes and has infinite mana. lane moves her to a new stretch and spawns the targets. cast sends
 * the composition, preparation and release messages and then ticks the server.
 */
package dev.solbevan.mo_mana.spell;

import static dev.solbevan.mo_mana.TestHost.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solbevan.mo_mana.TestHost;
import dev.solbevan.mo_mana.entity.SpellProjectileEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ProjectileModesTest {

    private final TestHost t = new TestHost();
    /**
     * Z offset of the current lane. lane moves it 100 blocks on each call so that earlier mobs and
     * blocks stay out of later casts.
     */
    private int z;

    {
        t.run("join ada op", "/mo_mana runes unlock ada all", "/mo_mana infinite ada", "tick 1");
    }

    /** A fresh lane, ada facing +x, mobs at x, dz pairs. */
    private List<LivingEntity> lane(int pitch, String type, double... at) {
        z += 100;
        // Yaw -90 faces +x. A positive pitch looks down and a negative one looks up.
        t.run("tp ada 0.5 64 " + (z + 0.5), "look ada -90 " + pitch);
        List<LivingEntity> mobs = new ArrayList<>();
        for (int i = 0; i < at.length; i += 2) {
            // Each mob stands at x and at the lane centre plus dz. spawn prints the entity id
            // after a '#', which is parsed to fetch the mob.
            String line = t.run("spawn " + type + " " + at[i] + " 64 " + (z + 0.5 + at[i + 1])).get(0);
            mobs.add((LivingEntity) t.host.server().overworld().getEntity(Integer.parseInt(line.substring(line.indexOf('#') + 1))));
        }
        return mobs;
    }

    private List<String> cast(String rune, String form, int mana, int ticks) {
        // Session 1 is reused for every cast and release_spell gets '-' as its target, then the
        // server ticks as long as the spell needs.
        return t.run("send ada begin_composition 1 false", "send ada prepare_spell 1 " + rune + " " + form + " " + mana,
                "send ada release_spell -", "tick " + ticks);
    }

    private static List<Float> hp(List<LivingEntity> mobs) {
        return mobs.stream().map(LivingEntity::getHealth).toList();
    }

    @Test
    void theLanceTheBeamAndTheMeteorStrikeAndEarnTheirAdvancements() {
        List<LivingEntity> mobs = lane(0, "zombie", 5, 0, 12, 1, 20, 0);
        // A two-block stone wall at x 16 stands between the second and third zombies.
        t.run("setblock 16 64 " + z + " stone", "setblock 16 65 " + z + " stone");
        assertTrue(has(cast("destabilize", "blast", 20, 1), "[Thinking in Absolutes]"));
        // The blast takes 4 from the zombies at 5 and 12 but nothing from the one behind the wall
        // at 20.
        assertEquals(List.of(16f, 16f, 20f), hp(mobs));
        // The share: the core whole, a branch 0.55, nothing behind the caster.
        Vec3 x = new Vec3(1, 0, 0);
        List<CracklingLance.Branch> b = List.of(new CracklingLance.Branch(new Vec3(4, 0, 0), new Vec3(1, 1, 0).normalize(), 4, 1, 1));
        // On a core 10 long, a point on the line gets 1.0, a point beside the branch gets 0.55,
        // and a point behind the caster gets nothing.
        assertEquals(List.of(1.0, 0.55, 0.0), List.of(CracklingLance.share(x, 10, b, new Vec3(6, 0.5, 0)),
                CracklingLance.share(x, 10, b, new Vec3(6, 2, 0)), CracklingLance.share(x, 10, b, x.scale(-3))));

        t.run("attr ada mo_mana:project_power 20");
        mobs = lane(0, "zombie", 6, 0, 64.8, 0);
        assertTrue(has(cast("project", "projectile", 70, 45), "[Disintegrated]"));
        // About 64 blocks out, between the falloff's 32 and 96: 1 - 0.75 * 0.5 of 22.
        assertEquals(20 - 22 * 0.625, mobs.get(1).getHealth(), 0.1);

        lane(10, "sniffer", 10, 0);
        // Looking down at a sniffer, the ignite blast makes a radius-1 explosion that breaks no
        // blocks.
        assertTrue(has(cast("ignite", "blast", 20, 12), "[Blast from the Past]"));
        assertTrue(has(t.run("events explosion"), "radius 1.00, 0 blocks broken"));
    }

    @Test
    void theFlyingModesThroughTheirSignatures() {
        List<LivingEntity> mobs = lane(0, "zombie", 4, 0, 7, 0, 10, 0, 13, 0);
        cast("project", "projectile", 30, 15);
        // The projectile takes 7 from each of the first three zombies and stops before the fourth.
        assertEquals(List.of(13f, 13f, 13f, 20f), hp(mobs));
        // Homing steers past the caster, the nearest at launch.
        mobs = lane(0, "zombie", 12, 3);
        cast("project", "projectile", 20, 25);
        assertEquals(List.of(16f), hp(mobs));

        mobs = lane(0, "zombie", 6, 0, 9, 3.5, 13, 5.5, 25, 5.5);
        cast("destabilize", "projectile", 20, 6);
        // At 0, 3.5 and 5.5 blocks off the line, damage falls from 4 to 3 and then 2.25, and the
        // zombie at 25 is out of reach.
        assertEquals(List.of(16f, 17f, 17.75f, 20f), hp(mobs));
        mobs = lane(0, "zombie", 6, 0);
        cast("extract", "projectile", 20, 60);
        // Extract hits for 4 and then takes three further losses of 1.4 within the 60 ticks.
        assertEquals(20 - 4 - 3 * 1.4f, mobs.get(0).getHealth(), 1e-4);

        mobs = lane(30, "zombie", 5, 0, 8, 1, 8, 4.5);
        assertTrue(has(cast("liquefy", "projectile", 20, 20), "GroundEffectS2CPayload[effectType=2"));
        // Aimed 30 down, liquefy reports a ground effect of type 2. It hits the two zombies near
        // its path for 4, misses the one 4.5 off, and pushes the first past x 10.
        assertEquals(List.of(16f, 16f, 20f), hp(mobs));
        assertTrue(mobs.get(0).getX() > 10);
        lane(-30, "zombie");
        cast("mobilize", "projectile", 20, 60);
        // Aimed 30 up with no mobs, mobilize carries ada past x 20 and leaves her at full health.
        assertTrue(t.player("ada").getX() > 20 && t.player("ada").getHealth() == 20f);

        // Impaling takes the first mob, passes the next, pins it, lets go; the tag refuses.
        mobs = lane(0, "zombie", 6, 0, 9, 0);
        cast("condense", "projectile", 20, 9);
        assertTrue(mobs.get(0).isPassenger() && !mobs.get(1).isPassenger() && mobs.get(1).getHealth() < 20);
        t.run("tick 60");
        assertTrue(mobs.get(0).isPassenger());
        t.run("tick 20");
        // The pinned zombie is still held after 60 more ticks and free after 20 more.
        assertTrue(!mobs.get(0).isPassenger());

        LivingEntity witch = lane(0, "witch", 6, 0).get(0), zombie = mobs.get(1);
        cast("condense", "projectile", 20, 9);
        assertTrue(!witch.isPassenger() && witch.getHealth() < witch.getMaxHealth());
        assertTrue(SpellProjectileEntity.canImpale(zombie));
        t.run("attr #" + zombie.getId() + " minecraft:generic.knockback_resistance 1");
        // Knockback resistance of 1 alone makes the zombie unimpalable.
        assertTrue(!SpellProjectileEntity.canImpale(zombie));
    }
}
