package dev.solbevan.mo_mana.client.screen;

import net.minecraft.client.gui.GuiGraphics;

/** Rune strokes in the GUI. */
public final class RuneRenderer {

    private RuneRenderer() {
    }

    public static void drawLine(GuiGraphics graphics, double x0, double y0, double x1, double y1, int argb, int width) {
        throw new UnsupportedOperationException("client (job 26): not written yet");
    }

    /** {@code rgb} with an alpha byte of 0-255. */
    public static int withAlpha(int rgb, int alpha) {
        throw new UnsupportedOperationException("client (job 26): not written yet");
    }
}
