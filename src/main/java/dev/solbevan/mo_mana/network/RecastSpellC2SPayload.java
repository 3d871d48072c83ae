/*
 * Asks the server to cast the last spell again. Its only field, the queueing flag, travels as one
 * boolean.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client → server: cast the last spell again. */
public record RecastSpellC2SPayload(boolean queueing) implements CustomPacketPayload {

    public static final Type<RecastSpellC2SPayload> ID = new Type<>(MoMana.id("recast_spell"));

    /**
     * A single boolean is written and read back, so the payload is one byte long.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RecastSpellC2SPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> buf.writeBoolean(value.queueing),
                    buf -> new RecastSpellC2SPayload(buf.readBoolean()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
