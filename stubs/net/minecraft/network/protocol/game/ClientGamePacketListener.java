// Stand-in for Minecraft 1.21.1's net.minecraft.network.protocol.game.ClientGamePacketListener (plain; only what mo' mana and the host call).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
