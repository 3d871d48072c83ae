// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.GuiGraphics (plain; only what mo' mana and the host call).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import org.jetbrains.annotations.*;
import org.joml.Vector3f;

public class GuiGraphics {
    public record Op(String kind, float[] points, int argb, @Nullable String text) {}

    private final PoseStack pose = new PoseStack();
    private final List<Op> ops = new ArrayList<>();
    private int tint = -1;

    public PoseStack pose() { return pose; }
    public List<Op> ops() { return ops; }

    private void add(String kind, int argb, @Nullable String text, float... xy) {
        Vector3f v = new Vector3f();
        for (int i = 0; i < xy.length; i += 2) {
            pose.last().pose().transformPosition(xy[i], xy[i + 1], 0, v);
            xy[i] = v.x; xy[i + 1] = v.y;
        }
        ops.add(new Op(kind, xy, argb, text));
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) { add("fill", argb, null, x1, y1, x2, y1, x2, y2, x1, y2); }

    public int drawString(Font font, Component text, int x, int y, int argb) {
        add("string", argb, text.getString(), x, y);
        return x + font.width(text) + 1;
    }

    public void setColor(float r, float g, float b, float a) {
        tint = (int) (a * 255) << 24 | (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texW, int texH) {
        add("blit", tint, texture + " uv " + u + "," + v + " of " + texW + "x" + texH, x, y, x + width, y, x + width, y + height, x, y + height);
    }
}
