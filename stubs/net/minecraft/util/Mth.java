// Stand-in for Minecraft 1.21.1's net.minecraft.util.Mth (plain; only what mo' mana and the host call).
package net.minecraft.util;

public final class Mth {
    public static float sqrt(float v) { return (float) Math.sqrt(v); }
    public static int floor(double v) { return (int) Math.floor(v); }
    public static int ceil(double v) { return (int) Math.ceil(v); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }

    public static float rotLerp(float t, float from, float to) {
        float d = (to - from) % 360f;
        return from + t * (d >= 180f ? d - 360f : d < -180f ? d + 360f : d);
    }
}
