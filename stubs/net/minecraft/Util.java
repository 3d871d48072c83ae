// Stand-in for Minecraft 1.21.1's net.minecraft.Util (plain; only what mo' mana and the host call).
package net.minecraft;

public final class Util {
    public static long getMillis() { return System.nanoTime() / 1_000_000L; }
}
