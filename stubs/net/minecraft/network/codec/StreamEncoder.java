// Stand-in for Minecraft 1.21.1's net.minecraft.network.codec.StreamEncoder (plain; only what mo' mana and the host call).
package net.minecraft.network.codec;

public interface StreamEncoder<O, T> {
    void encode(O buf, T value);
}
