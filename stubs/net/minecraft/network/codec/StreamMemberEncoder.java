// Stand-in for Minecraft 1.21.1's net.minecraft.network.codec.StreamMemberEncoder (plain; only what mo' mana and the host call).
package net.minecraft.network.codec;

public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buf);
}
