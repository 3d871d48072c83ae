// Stand-in for Minecraft 1.21.1's net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket (plain; only what mo' mana and the host call).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) implements Packet<ClientGamePacketListener> {
}
