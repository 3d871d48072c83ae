/*
 * Checks client rendering through the example host's render and hud verbs, which print lines
 * naming the renderer, render type, texture and quad count, and for some lines a box. Each test
 * builds its own host and output list. The run helper clears the list before each batch, so the
 * lines it returns belong to that batch only. Tests place entities or send payloads straight to a
 * player. They then filter lines by prefix and compare quad counts, or parse box corners to check
 * where a circle sits.
 */
package dev.solbevan.mo_mana.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;
import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.entity.SpellProjectileEntity;
import dev.solbevan.mo_mana.example.ExampleHost;
import dev.solbevan.mo_mana.network.CastingPoseS2CPayload;
import dev.solbevan.mo_mana.network.ManaSyncS2CPayload;
import dev.solbevan.mo_mana.rune.RuneDefinitionRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Each registered renderer, the casting circles and the spiral meter, through the example host's render and hud. */
class ClientRenderTest {

    private final List<String> out = new ArrayList<>();
    private final ExampleHost host = ExampleHost.start(out::add);

    /**
     * Clears before running so the result holds only this batch's output. It returns an immutable
     * copy, so later runs cannot change a list a test is still reading.
     */
    private List<String> run(String... lines) {
        out.clear();
        for (String line : lines) host.run(line);
        return List.copyOf(out);
    }

    /** The lines that start with the prefix. */
    private static List<String> lines(List<String> out, String prefix) {
        return out.stream().filter(l -> l.startsWith(prefix)).toList();
    }

    private static double[] box(String line) {
        // Captures the six numbers around 'to': one corner's x y z, then the other's. A line
        // without a box fails the test right here.
        Matcher m = Pattern.compile("box (\\S+) (\\S+) (\\S+) to (\\S+) (\\S+) (\\S+)").matcher(line);
        assertTrue(m.find(), line);
        double[] b = new double[6];
        for (int i = 0; i < 6; i++) b[i] = Double.parseDouble(m.group(i + 1));
        return b;
    }

    @Test
    void projectilesWizardsSummonsAndPlayersDrawThroughTheirRenderers() {
        run("join alice op", "tick 2");
        ServerPlayer alice = host.server().getPlayerList().getPlayerByName("alice");
        ServerLevel level = alice.serverLevel();
        // Four ignite projectiles sit 3 blocks apart along x, each moving +z. Only the flags set
        // below tell them apart.
        SpellProjectileEntity[] bolts = new SpellProjectileEntity[4];
        for (int i = 0; i < 4; i++) {
            bolts[i] = SpellProjectileEntity.create(level, alice, RuneDefinitionRegistry.get(MoMana.id("ignite")), 4.0, 1.0);
            bolts[i].moveTo(2 + 3 * i, 65, 5, 0, 0);
            bolts[i].setDeltaMovement(new Vec3(0, 0, 1));
        }
        // bolts[0] keeps the plain ignite body; the other three get the annihilator, the lance and
        // the wave.
        bolts[1].setAnnihilator(true);
        bolts[2].setCracklingLance(new Vec3(0, 0, 1), 3);
        bolts[3].setWave(3.0);
        for (SpellProjectileEntity bolt : bolts) level.addFreshEntity(bolt);
        // Keeps '#id' from the spawn line, both to fetch the mob and to match its render lines.
        String wizard = run("spawn mo_mana:wizard 4 64 9").get(0).replaceAll(".*#", "#");
        Mob mob = (Mob) level.getEntity(Integer.parseInt(wizard.substring(1)));
        mob.setItemSlot(EquipmentSlot.CHEST, new ItemStack(BuiltInRegistries.ITEM.get(MoMana.id("staff_of_ignite"))));
        run("spawn mo_mana:conjured 8 64 9");

        List<String> drawn = run("render");
        List<Integer> quads = new ArrayList<>();
        for (SpellProjectileEntity bolt : bolts) {
            // Each bolt must produce exactly one emissive line, and its quad count is parsed from
            // the digits after 'png, '.
            List<String> own = lines(drawn, "render mo_mana:spell_projectile #" + bolt.getId() + ": entity_translucent_emissive");
            assertEquals(1, own.size(), drawn::toString);
            quads.add(Integer.parseInt(own.get(0).replaceAll(".*png, (\\d+) quads.*", "$1")));
        }
        // The ignite body, the annihilator, the lance and the wave each draw their own shape.
        assertEquals(4, quads.stream().distinct().count(), quads::toString);
        // Only the armour layer of the wizard's arm width draws: one chest piece, body and two arms.
        assertTrue(lines(drawn, "render mo_mana:wizard " + wizard + ": armor_cutout_no_cull").get(0).contains(" 18 quads"));
        // The wizard's tattoo texture draws once at 42 quads, and exactly one conjured line has 6
        // quads in a single colour.
        assertEquals(1, lines(drawn, "render mo_mana:wizard " + wizard + ": entity_translucent_emissive mo_mana:textures/mob/tattoos.png, 42 quads").size());
        assertEquals(1, lines(drawn, "render mo_mana:conjured").stream().filter(l -> l.contains(", 6 quads, 1 colours")).count());
    }

    @Test
    void aPlayersTattooLayerDrawsOnlyWhileTheirGlowShows() {
        // Alice learns all runes, takes a tattoo of wards and uses it, then two ticks pass before
        // any rendering.
        run("join alice op", "tick 2", "/mo_mana runes unlock alice all", "give alice tattoo_of_wards", "use alice", "tick 2");
        ServerPlayer alice = host.server().getPlayerList().getPlayerByName("alice");
        // Seen detached (first person hides her), without the head.
        String tattoo = "render minecraft:player #" + alice.getId() + ": entity_translucent_emissive mo_mana:textures/mob/tattoos.png, 30 quads";
        assertTrue(lines(run("render"), "render minecraft:player").isEmpty());
        assertEquals(1, lines(run("render third"), tattoo).size());
        // Turning showOwnTattoos off with her own command removes the tattoo line in third person
        // after one tick.
        run("as alice /mo_mana showOwnTattoos false", "tick 1");
        assertEquals(0, lines(run("render third"), tattoo).size());
    }

    @Test
    void castingPosesDrawTheirCircleAtTheChestOrFlatUnderfoot() {
        run("join alice op", "join bob", "tp bob 4 64 4", "tick 2");
        ServerPlayer alice = host.server().getPlayerList().getPlayerByName("alice");
        int bob = host.server().getPlayerList().getPlayerByName("bob").getId();
        // Circle lines are picked out by render type, texture and a 48-quad count.
        String circle = "render after translucent: entity_translucent_cull mo_mana:textures/misc/magic_circle.png, 48 quads";
        // Bob's pose at stage 1 with holding false puts his circle upright before his chest.
        NetworkManager.sendToPlayer(alice, new CastingPoseS2CPayload(bob, 1, false, MoMana.id("ignite"), 0, 7L));
        double[] chest = box(lines(run("render"), circle).get(0));
        // Centred 1.1 above the feet, 0.85 in front of the chest (bob faces +z), upright.
        assertEquals(65.1, (chest[1] + chest[4]) / 2, 0.01);
        assertEquals(4.0 + 0.85, chest[2], 0.01);
        assertEquals(chest[2], chest[5], 1e-4);
        // Stage 0 with holding true lays the circle flat: both corners share y 64.04, just above
        // bob's feet at 64, and it is centred on his x of 4.
        NetworkManager.sendToPlayer(alice, new CastingPoseS2CPayload(bob, 0, true, MoMana.id("ignite"), 0, 7L));
        double[] flat = box(lines(run("render"), circle).get(0));
        assertEquals(64.04, flat[1], 0.01);
        assertEquals(flat[1], flat[4], 1e-4);
        assertEquals(4.0, (flat[0] + flat[3]) / 2, 0.01);
        // Alice's own chest circle is skipped in first person, drawn detached.
        NetworkManager.sendToPlayer(alice, new CastingPoseS2CPayload(alice.getId(), 1, false, null, 0, 7L));
        // In first person only one 48-quad circle line appears. In third person a single line
        // carries 96 quads, two circles' worth.
        assertEquals(1, lines(run("render"), circle + ",").size());
        assertEquals(1, lines(run("render third"), circle.replace("48", "96")).size());
    }

    @Test
    void theSpiralMeterDrawsTiersForCurrentManaAndRedWhenBorrowing() {
        run("join alice op", "tick 2");
        List<String> hud = run("hud");
        // A full pool of 100 reports 125 castable and no overdraw.
        assertTrue(hud.get(0).startsWith("hud: mana 100.0/100.0 castable 125.0; head 0.0"), hud::toString);
        assertTrue(hud.get(1).contains("labels [I 5"), hud::toString);
        assertFalse(hud.get(0).contains("overdraw"));
        ServerPlayer alice = host.server().getPlayerList().getPlayerByName("alice");
        // The third value, 25, is the overdraw allowance: 100 plus 25 gave 125 castable, and with
        // current mana -10 castable becomes -10 plus 25, which is 15.
        NetworkManager.sendToPlayer(alice, new ManaSyncS2CPayload(-10.0, 100.0, 25.0, 2.0, 1.0, false));
        hud = run("hud");
        assertTrue(hud.get(0).contains("castable 15.0") && hud.get(0).endsWith("overdraw"), hud::toString);
        // In debt every commitment borrows: the head badge turns red.
        assertTrue(hud.get(1).matches(".*badges tinted \\[.*f2ff\\w{4}\\].*"), hud::toString);
    }
}
