/*
 * Carries one player's entity id and a flag saying whether their tattoo glow is visible, from
 * server to clients. CODEC writes the id as a VarInt and then a boolean, and reads them back in
 * the same order.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server → players: whether a player's tattoo glow is visible.
 */
public record TattooGlowS2CPayload(int playerId, boolean marked) implements CustomPacketPayload {

    public static final Type<TattooGlowS2CPayload> ID =
            new Type<>(MoMana.id("tattoo_glow"));

    public static final StreamCodec<RegistryFriendlyByteBuf, TattooGlowS2CPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> {
                // The write order must match the read order in the decoder lambda below, id first
                // and flag second.
                buf.writeVarInt(value.playerId);
                buf.writeBoolean(value.marked);
            }, buf -> new TattooGlowS2CPayload(buf.readVarInt(), buf.readBoolean()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
