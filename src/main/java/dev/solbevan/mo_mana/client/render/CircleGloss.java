package dev.solbevan.mo_mana.client.render;

/** The gloss on a casting circle: a shared pulse plus a sweep moving across it. */
public final class CircleGloss {

    /** One pulse every 2.4 s; the sweep crosses the circle every 1.8 s. */
    private static final double PULSE_MS = 2400.0;
    private static final double SWEEP_MS = 1800.0;
    /** Half-width of the sweep's highlight, in texture u. */
    private static final double SWEEP_WIDTH = 0.18;

    private CircleGloss() {
    }

    /** 0-0.3, so each circle breathes; the seed sets its phase. */
    public static float pulse(long timeMs, long seed) {
        // The pulse swings between 0 and 0.3 around 0.15; the seed offsets the phase so circles do
        // not pulse together.
        return (float) (0.15 + 0.15 * Math.sin((timeMs / PULSE_MS + phase(seed)) * Math.PI * 2.0));
    }

    /** Highlight at texture coordinate {@code u}, 0-1. */
    public static float sweep(float u, long timeMs, long seed) {
        // The band's centre runs from just before u = 0 to just past u = 1 so it enters and leaves cleanly.
        double t = timeMs / SWEEP_MS + phase(seed);
        // With a width of 0.18, the centre runs from -0.36 to 1.36 over each period, so at both
        // ends the band sits fully outside [0, 1].
        double centre = (t - Math.floor(t)) * (1.0 + 4.0 * SWEEP_WIDTH) - 2.0 * SWEEP_WIDTH;
        double near = Math.max(0.0, 1.0 - Math.abs(u - centre) / SWEEP_WIDTH);
        // Squaring makes the highlight fall off softly from the centre of the band.
        return (float) (near * near);
    }

    /** {@code rgb} brightened by {@code strength}: 0 keeps it, 1 gives white. */
    public static int tint(int rgb, float strength) {
        float s = Math.max(0.0f, Math.min(1.0f, strength));
        int out = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            int c = (rgb >> shift) & 0xFF;
            // For example, channel 100 at strength 0.5 gives 100 + 155 × 0.5 = 177.5, which rounds
            // to 178.
            out |= Math.round(c + (255 - c) * s) << shift;
        }
        return out;
    }

    private static double phase(long seed) {
        // The low 10 bits of the seed give a phase in [0, 1).
        return (seed & 1023) / 1024.0;
    }
}
