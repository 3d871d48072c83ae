// Stand-in for Minecraft 1.21.1's net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket (plain; only what mo' mana and the host call).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/**
 * Unclamped; Minecraft caps at 3.9.
 */
public record ClientboundSetEntityMotionPacket(int id, double xa, double ya, double za) implements Packet<ClientGamePacketListener> {
    public ClientboundSetEntityMotionPacket(Entity entity) {
        this(entity.getId(), entity.getDeltaMovement().x, entity.getDeltaMovement().y, entity.getDeltaMovement().z);
    }
}
