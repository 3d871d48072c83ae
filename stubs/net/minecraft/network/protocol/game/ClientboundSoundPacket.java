// Stand-in for Minecraft 1.21.1's net.minecraft.network.protocol.game.ClientboundSoundPacket (plain; only what mo' mana and the host call).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Minecraft rounds positions to eighths.
 */
public record ClientboundSoundPacket(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch)
        implements Packet<ClientGamePacketListener> {
}
