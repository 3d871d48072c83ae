package dev.solbevan.mo_mana.client.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/** Magic circle textures, in the world and as GUI badges. */
public final class MagicCircleRenderer {

    private MagicCircleRenderer() {
    }

    /** A circle texture chosen by the seed (a standalone PNG). */
    public static ResourceLocation pick(long seed) {
        throw new UnsupportedOperationException("client (job 26): not written yet");
    }

    /** Draws a tinted circle rotated by {@code rotationDeg}, centred on (cx, cy). */
    public static void badge(GuiGraphics graphics, int cx, int cy, int size, int rgb, float alpha, float rotationDeg) {
        throw new UnsupportedOperationException("client (job 26): not written yet");
    }
}
