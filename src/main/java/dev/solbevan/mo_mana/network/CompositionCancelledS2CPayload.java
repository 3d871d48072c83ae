/*
 * Tells the player the server ended a composition session. It carries only that session's int id
 * as a VarInt, the same kind of id the begin request sends, so the client can tell which session
 * was stopped.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server → player: the server cancelled this composition session. */
public record CompositionCancelledS2CPayload(int sessionId) implements CustomPacketPayload {

    public static final Type<CompositionCancelledS2CPayload> ID = new Type<>(MoMana.id("composition_cancelled"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CompositionCancelledS2CPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> buf.writeVarInt(value.sessionId),
                    buf -> new CompositionCancelledS2CPayload(buf.readVarInt()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
