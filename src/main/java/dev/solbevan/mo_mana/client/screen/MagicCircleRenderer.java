package dev.solbevan.mo_mana.client.screen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/** Magic circle textures, in the world and as GUI badges. */
public final class MagicCircleRenderer {

    private static final ResourceLocation CIRCLE = MoMana.id("textures/misc/magic_circle.png");

    private MagicCircleRenderer() {
    }

    /** A circle texture chosen by the seed (a standalone PNG); one circle ships, so every seed gets it. */
    public static ResourceLocation pick(long seed) {
        return CIRCLE;
    }

    /** Draws a tinted circle rotated by {@code rotationDeg}, centred on (cx, cy). */
    public static void badge(GuiGraphics graphics, int cx, int cy, int size, int rgb, float alpha, float rotationDeg) {
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(cx, cy, 0.0);
        pose.mulPose(Axis.ZP.rotationDegrees(rotationDeg));
        // Splits 0xRRGGBB into 0-1 channels, e.g. 0xFF8000 gives 1.0, about 0.502 and 0.0. Any
        // high byte of rgb is ignored, and opacity comes from alpha only.
        graphics.setColor(((rgb >> 16) & 0xFF) / 255.0f, ((rgb >> 8) & 0xFF) / 255.0f, (rgb & 0xFF) / 255.0f, alpha);
        // The whole PNG is scaled to size by size and offset by half, so it rotates about its
        // centre. An odd size truncates, e.g. 15 spans -7 to 8.
        graphics.blit(CIRCLE, -size / 2, -size / 2, 0.0f, 0.0f, size, size, size, size);
        // The tint is not part of the pose stack, so it is reset to opaque white here or later GUI
        // draws would stay tinted.
        graphics.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        pose.popPose();
    }
}
