/*
 * Sends a player their tattoo counts, indexed in TattooType order, and their capacity. The payload
 * is a VarInt-prefixed list of VarInts followed by the capacity.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server → player: their tattoo counts in {@code TattooType} order, and their capacity. */
public record TattooSyncS2CPayload(List<Integer> counts, int capacity) implements CustomPacketPayload {

    public static final Type<TattooSyncS2CPayload> ID = new Type<>(MoMana.id("tattoo_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, TattooSyncS2CPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> {
                // Position carries meaning: index i is the count for the i-th TattooType, so the
                // order in which entries are written must be kept.
                buf.writeVarInt(value.counts.size());
                for (int count : value.counts) buf.writeVarInt(count);
                buf.writeVarInt(value.capacity);
            }, buf -> {
                int size = buf.readVarInt();
                List<Integer> counts = new ArrayList<>(size);
                for (int i = 0; i < size; i++) counts.add(buf.readVarInt());
                // The capacity is read only after the loop has consumed every count, matching the
                // write order.
                return new TattooSyncS2CPayload(counts, buf.readVarInt());
            });

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
