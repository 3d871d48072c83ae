// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.GuiGraphics (plain; only what mo' mana and the host call).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class GuiGraphics {
    public record Op(String kind, float[] points, int argb, @Nullable String text) {
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(kind);
            for (int i = 0; i < points.length; i += 2) sb.append(String.format(" (%.1f,%.1f)", points[i], points[i + 1]));
            sb.append(String.format(" #%08X", argb));
            return text == null ? sb.toString() : sb.append(" \"").append(text).append('"').toString();
        }
    }

    private final PoseStack pose = new PoseStack();
    private final List<Op> ops = new ArrayList<>();
    private int tint = -1;

    public PoseStack pose() { return pose; }

    public List<Op> ops() { return ops; }

    private float[] at(float... xy) {
        Vector3f v = new Vector3f();
        for (int i = 0; i < xy.length; i += 2) {
            pose.last().pose().transformPosition(xy[i], xy[i + 1], 0.0F, v);
            xy[i] = v.x;
            xy[i + 1] = v.y;
        }
        return xy;
    }

    private void rect(String kind, float x1, float y1, float x2, float y2, int argb, @Nullable String text) {
        Matrix4f m = pose.last().pose();
        boolean axisAligned = Math.abs(m.m01()) < 1e-6F && Math.abs(m.m10()) < 1e-6F;
        ops.add(new Op(kind, axisAligned ? at(x1, y1, x2, y2) : at(x1, y1, x2, y1, x2, y2, x1, y2), argb, text));
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        rect("fill", Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), argb, null);
    }

    public void hLine(int x1, int x2, int y, int argb) {
        ops.add(new Op("line", at(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y), argb, null));
    }

    public void vLine(int x, int y1, int y2, int argb) {
        ops.add(new Op("line", at(x, Math.min(y1, y2), x, Math.max(y1, y2) + 1), argb, null));
    }

    public int drawString(Font font, String text, int x, int y, int argb) {
        ops.add(new Op("string", at(x, y), argb, text));
        return x + font.width(text) + 1;
    }

    public int drawString(Font font, Component text, int x, int y, int argb) {
        return drawString(font, text.getString(), x, y, argb);
    }

    public void setColor(float r, float g, float b, float a) {
        tint = (int) (a * 255) << 24 | (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texW, int texH) {
        rect("blit", x, y, x + width, y + height, tint, texture + String.format(" uv %.0f,%.0f of %dx%d", u, v, texW, texH));
    }
}
