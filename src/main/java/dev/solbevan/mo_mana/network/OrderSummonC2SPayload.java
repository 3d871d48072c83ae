package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client → server: give a summon (or all of the sender's summons) an order. {@code command} is a
 * {@code SummonOrder} ordinal, {@code targetId} an entity id.
 */
public record OrderSummonC2SPayload(int summonId, int command, int targetId, boolean allSummons)
        implements CustomPacketPayload {

    public static final Type<OrderSummonC2SPayload> ID = new Type<>(MoMana.id("order_summon"));

    public static final StreamCodec<RegistryFriendlyByteBuf, OrderSummonC2SPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> {
                // summonId and targetId are entity ids, and command is a SummonOrder ordinal, all
                // sent as VarInts. A new field has to be added to writer and reader at the same
                // position.
                buf.writeVarInt(value.summonId);
                buf.writeVarInt(value.command);
                buf.writeVarInt(value.targetId);
                buf.writeBoolean(value.allSummons);
            }, buf -> new OrderSummonC2SPayload(buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                    buf.readBoolean()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
