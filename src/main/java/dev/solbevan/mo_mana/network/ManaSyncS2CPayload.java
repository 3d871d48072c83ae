/*
 * Sends a player the state of their own mana pool as five doubles and a flag, written and read in
 * record-component order.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server → player: their own mana pool. */
public record ManaSyncS2CPayload(double current, double max, double maxDebt, double regenPerSecond, double efficiency,
                                 boolean infinite) implements CustomPacketPayload {

    public static final Type<ManaSyncS2CPayload> ID = new Type<>(MoMana.id("mana_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ManaSyncS2CPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> {
                // The decoder depends on left-to-right argument evaluation, so the constructor's
                // parameter order must stay identical to this write order: current, max, maxDebt,
                // regenPerSecond, efficiency, infinite. Reordering either side silently swaps
                // values.
                buf.writeDouble(value.current);
                buf.writeDouble(value.max);
                buf.writeDouble(value.maxDebt);
                buf.writeDouble(value.regenPerSecond);
                buf.writeDouble(value.efficiency);
                buf.writeBoolean(value.infinite);
            }, buf -> new ManaSyncS2CPayload(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(),
                    buf.readDouble(), buf.readBoolean()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
