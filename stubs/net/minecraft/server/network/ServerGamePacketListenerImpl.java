// Stand-in for Minecraft 1.21.1's net.minecraft.server.network.ServerGamePacketListenerImpl (plain; only what mo' mana and the host call).
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

// Records what the player receives (packets here, payloads from NetworkManager) for the host to print.
public class ServerGamePacketListenerImpl {
    public final List<Object> received = new ArrayList<>();

    public void sendPacket(Packet<?> packet) { received.add(packet); }
}
