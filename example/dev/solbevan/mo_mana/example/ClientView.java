/*
 * Turns the client side's state into printed lines for the example host: a level render summarised
 * per render type, a spiral mana meter drawn into a recording graphics object and read back, and a
 * listing of the client's mana, known runes, tattoos, glows, poses and latest payloads. Each
 * static method writes only through the Consumer it is given and keeps no state of its own. render
 * also switches the game options' camera type as a side effect. render and client read the client
 * player from Minecraft.getInstance(), which ExampleHost.join attaches on the first join.
 */
package dev.solbevan.mo_mana.example;

import dev.solbevan.mo_mana.client.ClientCastingPoses;
import dev.solbevan.mo_mana.client.ClientManaState;
import dev.solbevan.mo_mana.client.MoManaClient;
import dev.solbevan.mo_mana.client.screen.ManaMeterWidget;
import dev.solbevan.mo_mana.client.screen.SpiralManaMeterWidget;
import dev.solbevan.mo_mana.item.Tattoos;
import dev.solbevan.mo_mana.rune.RuneDefinition;
import dev.solbevan.mo_mana.rune.RuneDefinitionRegistry;
import dev.solbevan.mo_mana.rune.ViewerRuneKnowledge;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Consumer;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** The example host's client verbs: what the client draws and what it knows. */
final class ClientView {

    /**
     * Static methods only; never instantiated.
     */
    private ClientView() {
    }

    /**
     * Renders the level from the client player's eye (first person, or detached with {@code third}) and prints each
     * renderer's buffers: render type, texture, quads, colours and the world box they cover.
     */
    static void render(Consumer<String> out, boolean third) {
        Minecraft mc = Minecraft.getInstance();
        mc.options.setCameraType(third ? CameraType.THIRD_PERSON_BACK : CameraType.FIRST_PERSON);
        mc.player.syncFromServer();
        Camera camera = new Camera();
        // The same third-person flag is passed to both the options and the camera, and partial
        // tick 1.0 is used for both setup and renderLevel.
        camera.setup(mc.player, third, 1.0F);
        mc.levelRenderer.renderLevel(camera, 1.0F);
        // Vertices arrive in view space: undo the view rotation and the camera offset to print world positions.
        Matrix4f back = new Matrix4f().rotation(LevelRenderer.viewRotation(camera)).invert();
        // The camera position is added after the inverse rotation, so each printed point is
        // inverse(viewRotation) * view + cam; for example, with no rotation a vertex at view (0,
        // 0, -2) and a camera at (10, 65, 5) prints as (10, 65, 3).
        Vec3 cam = camera.getPosition();
        for (LevelRenderer.Batch batch : mc.levelRenderer.batches) {
            for (Map.Entry<RenderType, MultiBufferSource.Recorder> e : batch.drawn().entrySet()) {
                // lo starts at the largest float and hi at the most negative, so the first vertex
                // sets both; a recorder with no vertices prints these starting extremes as its
                // box.
                float[] lo = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
                float[] hi = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
                Set<String> colours = new TreeSet<>();
                // One vector is reused for every vertex; transformPosition writes into it and the
                // add shifts it in place.
                Vector3f v = new Vector3f();
                for (MultiBufferSource.Vertex vertex : e.getValue()) {
                    back.transformPosition(vertex.x, vertex.y, vertex.z, v).add((float) cam.x, (float) cam.y, (float) cam.z);
                    float[] xyz = {v.x, v.y, v.z};
                    for (int i = 0; i < 3; i++) {
                        lo[i] = Math.min(lo[i], xyz[i]);
                        hi[i] = Math.max(hi[i], xyz[i]);
                    }
                    // Colours are kept as zero-padded eight-digit hex, so the TreeSet dedupes and
                    // sorts them as strings.
                    colours.add(String.format("%08x", vertex.color));
                }
                // Quads are counted as vertices divided by four, so 24 vertices print as 6 quads;
                // the colour count covers all distinct colours, but only the first four in sorted
                // order are listed.
                out.accept(String.format(Locale.ROOT, "render %s: %s %s, %d quads, %d colours %s, box %.2f %.2f %.2f to %.2f %.2f %.2f",
                        batch.what(), e.getKey().name(), e.getKey().texture(), e.getValue().size() / 4, colours.size(),
                        colours.stream().limit(4).toList(), lo[0], lo[1], lo[2], hi[0], hi[1], hi[2]));
            }
        }
    }

    /** Renders the spiral mana meter for the client's mana (and a rune's cost, if given) and prints what it drew. */
    static void hud(Consumer<String> out, String rune) {
        // Without a rune the widget gets a null definition; a bare rune name resolves in mo_mana's
        // namespace through ExampleHost.modId.
        RuneDefinition definition = rune == null ? null : RuneDefinitionRegistry.get(ExampleHost.modId(rune));
        SpiralManaMeterWidget widget = new SpiralManaMeterWidget();
        widget.setBounds(120, 120, 96);
        GuiGraphics graphics = new GuiGraphics();
        widget.render(graphics, new Font(), definition, 0);
        ManaMeterWidget.Commitment c = widget.sample();
        out.accept(String.format(Locale.ROOT, "hud: mana %.1f/%.1f castable %.1f; head %.3f commits %.1f%s",
                ClientManaState.current(), ClientManaState.max(), c.castable(), c.fraction(), c.mana(),
                c.overdraw() ? " overdraw" : ""));
        Map<String, Integer> kinds = new TreeMap<>();
        Map<String, Integer> fills = new TreeMap<>();
        List<String> labels = new ArrayList<>();
        List<String> badges = new ArrayList<>();
        // Every recorded op is tallied by kind. Fills are grouped by colour with the top byte
        // masked off, so 0x80ff0000 and 0xffff0000 both count as ff0000. Strings are kept as
        // labels in draw order, and blits keep their full eight-digit value as badge tints.
        for (GuiGraphics.Op op : graphics.ops()) {
            kinds.merge(op.kind(), 1, Integer::sum);
            if (op.kind().equals("fill")) fills.merge(String.format("%06x", op.argb() & 0xFFFFFF), 1, Integer::sum);
            if (op.kind().equals("string")) labels.add(op.text());
            if (op.kind().equals("blit")) badges.add(String.format("%08x", op.argb()));
        }
        out.accept("  drew " + kinds + "; labels " + labels + "; badges tinted " + badges + "; fill colours " + fills);
    }

    /** What the client side knows: its mana, runes, tattoos, glows, casting poses, latest payloads and ground fields. */
    static void client(Consumer<String> out) {
        out.accept(String.format(Locale.ROOT, "client mana %.1f/%.1f castable %.1f %s", ClientManaState.current(),
                ClientManaState.max(), ClientManaState.maximumCastable(), ClientManaState.thresholds()));
        List<ResourceLocation> runes = new ArrayList<>();
        // Walks every registered definition and keeps those the viewer knows, in the registry's
        // iteration order.
        for (RuneDefinition rune : RuneDefinitionRegistry.all()) {
            if (ViewerRuneKnowledge.knows(rune)) runes.add(rune.id());
        }
        out.accept("client runes known " + runes);
        out.accept("client tattoos " + ExampleHost.tattooLine(Tattoos.of(Minecraft.getInstance().player)));
        out.accept("client glows " + MoManaClient.GLOWS + " poses " + ClientCastingPoses.all());
        // One line per entry in LATEST; only the payload is printed, not its type key.
        MoManaClient.LATEST.forEach((type, payload) -> out.accept("client latest " + payload));
    }
}
