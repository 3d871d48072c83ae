package dev.solbevan.mo_mana.client.render;

/** The gloss on a casting circle: a shared pulse plus a sweep moving across it. */
public final class CircleGloss {

    private static final String NOT_YET = "client (job 26): not written yet";

    private CircleGloss() {
    }

    public static float pulse(long timeMs, long seed) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    /** Highlight at texture coordinate {@code u}, 0-1. */
    public static float sweep(float u, long timeMs, long seed) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    /** {@code rgb} brightened by {@code strength}. */
    public static int tint(int rgb, float strength) {
        throw new UnsupportedOperationException(NOT_YET);
    }
}
