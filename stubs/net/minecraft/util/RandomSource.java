// Stand-in for Minecraft 1.21.1's net.minecraft.util.RandomSource (plain; only what mo' mana and the host call).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return new Simple(); }

    int nextInt(int bound);
    long nextLong();
    float nextFloat();
    double nextDouble();

    final class Simple extends Random implements RandomSource {
    }
}
