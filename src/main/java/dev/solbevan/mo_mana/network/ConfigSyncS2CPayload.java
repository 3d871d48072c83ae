/*
 * Sends the server's config to a player as one JSON string, written with writeUtf and read with
 * readUtf.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server → player: the server config as JSON ({@code MoManaConfig.toJson()}). */
public record ConfigSyncS2CPayload(String json) implements CustomPacketPayload {

    public static final Type<ConfigSyncS2CPayload> ID = new Type<>(MoMana.id("config_sync"));

    /**
     * readUtf with no argument enforces the buffer's default maximum string length, so the JSON
     * must fit within that limit for the packet to decode.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ConfigSyncS2CPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> buf.writeUtf(value.json),
                    buf -> new ConfigSyncS2CPayload(buf.readUtf()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
