/*
 * Sends a composition session id and the queueing flag to the server. The codec writes the id as a
 * VarInt and then the boolean, and reading takes them back in that same order, so writer and
 * reader must change together.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client → server: start composing a spell; {@code queueing} composes behind a held one. */
public record BeginCompositionC2SPayload(int sessionId, boolean queueing) implements CustomPacketPayload {

    public static final Type<BeginCompositionC2SPayload> ID = new Type<>(MoMana.id("begin_composition"));

    public static final StreamCodec<RegistryFriendlyByteBuf, BeginCompositionC2SPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> {
                buf.writeVarInt(value.sessionId);
                buf.writeBoolean(value.queueing);
            }, buf -> new BeginCompositionC2SPayload(buf.readVarInt(), buf.readBoolean()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
