/*
 * Tells the caster how a cast went as one byte. The codec writes exactly that byte and reads it
 * back, so what each value means lies wholly in the shared FEEDBACK constants.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server → caster: how a cast went, one of {@code MoManaNetworking.FEEDBACK_*}. */
public record CastFeedbackS2CPayload(byte kind) implements CustomPacketPayload {

    public static final Type<CastFeedbackS2CPayload> ID = new Type<>(MoMana.id("cast_feedback"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CastFeedbackS2CPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> buf.writeByte(value.kind),
                    buf -> new CastFeedbackS2CPayload(buf.readByte()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
