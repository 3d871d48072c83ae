package dev.solbevan.mo_mana.client.screen;

import net.minecraft.client.gui.GuiGraphics;

/** Rune strokes in the GUI. */
public final class RuneRenderer {

    private RuneRenderer() {
    }

    /** A line as a run of square dots {@code width} pixels across, one per pixel along its longer axis. */
    public static void drawLine(GuiGraphics graphics, double x0, double y0, double x1, double y1, int argb, int width) {
        // The longer axis length in pixels, at least 1, so a zero-length line still draws one dot
        // and nothing divides by zero. Example: (0,0) to (10,3) gives 10 steps and 11 dots.
        int steps = Math.max(1, (int) Math.ceil(Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0))));
        // Sentinels that let the first dot draw.
        int lastX = Integer.MIN_VALUE;
        int lastY = Integer.MIN_VALUE;
        for (int i = 0; i <= steps; i++) {
            // Subtracting width/2 centres the dot: a width of 3 covers pixels -1 to 1 around the
            // point.
            int x = (int) Math.round(x0 + (x1 - x0) * i / steps) - width / 2;
            int y = (int) Math.round(y0 + (y1 - y0) * i / steps) - width / 2;
            // Translucent dots drawn twice on the same pixel would darken it.
            if (x != lastX || y != lastY) {
                graphics.fill(x, y, x + width, y + width, argb);
            }
            lastX = x;
            lastY = y;
        }
    }

    /** {@code rgb} with an alpha byte of 0-255. */
    public static int withAlpha(int rgb, int alpha) {
        // The alpha is masked, not clamped, so 300 wraps to 44. Any high byte of rgb is replaced.
        return (alpha & 0xFF) << 24 | (rgb & 0xFFFFFF);
    }
}
