// Stand-in for Minecraft 1.21.1's net.minecraft.network.codec.StreamDecoder (plain; only what mo' mana and the host call).
package net.minecraft.network.codec;

public interface StreamDecoder<I, T> {
    T decode(I buf);
}
