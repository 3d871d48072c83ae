/*
 * Drives an example host through scripted command lines, or sends server-to-client payloads to a
 * joined player directly, then checks the client-side state that results. The state covered is
 * mana, runes and tattoos from the printed "client" line, the glow map, casting poses, config
 * sync, the latest-payload map and ground field heights. JUnit builds a new test instance per
 * test, so each test gets its own host from the field initialisers. run clears the shared output
 * list before each batch.
 */
package dev.solbevan.mo_mana.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;
import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.casting.CastStage;
import dev.solbevan.mo_mana.client.render.GroundFieldVisual;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.example.ExampleHost;
import dev.solbevan.mo_mana.network.CastFeedbackS2CPayload;
import dev.solbevan.mo_mana.network.CastingPoseS2CPayload;
import dev.solbevan.mo_mana.network.ConfigSyncS2CPayload;
import dev.solbevan.mo_mana.network.GroundEffectS2CPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** The client's receivers, through the example host: every sync lands in the client state. */
class ClientStateTest {

    private final List<String> out = new ArrayList<>();
    private final ExampleHost host = ExampleHost.start(out::add);

    /**
     * Clearing first means the returned string covers only these lines. Each line goes through
     * host.run, and the captured output is joined with newlines so one contains check can span
     * several printed lines.
     */
    private String run(String... lines) {
        out.clear();
        for (String line : lines) host.run(line);
        return String.join("\n", out);
    }

    @Test
    void manaRunesTattoosAndGlowFollowTheirSyncs() {
        run("join alice op", "tick 2", "/mo_mana runes unlock alice all", "give alice tattoo_of_wards", "use alice", "tick 2");
        // The entity id is the key of the client's GLOWS map, so it is read from the server player
        // after the unlock, the tattoo use and the ticks above.
        int id = host.server().getPlayerList().getPlayerByName("alice").getId();
        String client = run("client");
        assertTrue(client.contains("client mana 100.0/100.0 castable 125.0"), client);
        assertTrue(client.contains("client runes known [mo_mana:ignite, mo_mana:extract"), client);
        assertTrue(client.contains("[wards x1]"), client);
        // The glow entry is true after alice uses the wards tattoo. Turning showOwnTattoos off and
        // ticking once leaves the entry present with the value false, since the assertion compares
        // against false rather than checking for absence.
        assertEquals(true, MoManaClient.GLOWS.get(id));
        run("as alice /mo_mana showOwnTattoos false", "tick 1");
        assertEquals(false, MoManaClient.GLOWS.get(id));
    }

    @Test
    void posesConfigLatestAndGroundFieldsReachTheClient() {
        run("join alice op");
        ServerPlayer alice = host.server().getPlayerList().getPlayerByName("alice");
        // A pose payload whose stage field is 1 is read back as DRAWING_MANIPULATION. The
        // following payload with stage 0 and no rune removes alice's entry instead of storing an
        // idle pose.
        NetworkManager.sendToPlayer(alice, new CastingPoseS2CPayload(alice.getId(), 1, false, MoMana.id("ignite"), 1, 7L));
        assertEquals(CastStage.DRAWING_MANIPULATION, ClientCastingPoses.all().get(alice.getId()).stage());
        NetworkManager.sendToPlayer(alice, new CastingPoseS2CPayload(alice.getId(), 0, false, null, 0, 0L));
        assertFalse(ClientCastingPoses.all().containsKey(alice.getId()));

        // The current config is kept as JSON so the edited copy can be undone with applyJson. In
        // the edited copy, the regex replaces glowColour with 255, including any minus sign.
        // Without the undo, the changed colour would stay in the shared config.
        String original = MoManaConfig.toJson();
        NetworkManager.sendToPlayer(alice, new ConfigSyncS2CPayload(original.replaceAll("\"glowColour\": -?\\d+", "\"glowColour\": 255")));
        assertEquals(255, MoManaConfig.get().tattoos.glowColour);
        MoManaConfig.applyJson(original);

        // LATEST is looked up by the payload's ID, and the stored value must equal a newly built
        // payload with the same byte.
        NetworkManager.sendToPlayer(alice, new CastFeedbackS2CPayload((byte) 2));
        assertEquals(new CastFeedbackS2CPayload((byte) 2), MoManaClient.LATEST.get(CastFeedbackS2CPayload.ID));

        // The field starts at the level's current game time, with origin (3, 64, 3) and two cells.
        long now = alice.level().getGameTime();
        NetworkManager.sendToPlayer(alice, new GroundEffectS2CPayload(2, new BlockPos(3, 64, 3), now,
                List.of(new GroundEffectS2CPayload.Cell(0, 0, 0.0F, 0, 5), new GroundEffectS2CPayload.Cell(1, 0, 1.0F, 0, 5))));
        Minecraft mc = Minecraft.getInstance();
        // Cell offsets add to the origin, so cell (0,0) covers column 3,3 and cell (1,0) covers
        // 4,3. The expected height is the cell's float plus one sixteenth: 0.0 gives 1/16 and 1.0
        // gives 17/16. Column 5,3 has no cell and reads 0, and after five ticks column 3,3 reads 0
        // as well.
        assertEquals(1.0 / 16, GroundFieldVisual.coverHeight(mc.level, 3, 3, 64.0), 1e-9);
        assertEquals(1.0 + 1.0 / 16, GroundFieldVisual.coverHeight(mc.level, 4, 3, 64.0), 1e-9);
        assertEquals(0.0, GroundFieldVisual.coverHeight(mc.level, 5, 3, 64.0));
        run("tick 5");
        assertEquals(0.0, GroundFieldVisual.coverHeight(mc.level, 3, 3, 64.0));
    }
}
