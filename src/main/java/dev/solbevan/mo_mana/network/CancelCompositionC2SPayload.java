/*
 * Tells the server to drop the composition in progress, and carries no data.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client → server: abandon the composition in progress. */
public record CancelCompositionC2SPayload() implements CustomPacketPayload {

    /**
     * One shared instance serves every send; StreamCodec.unit writes no bytes and decodes every
     * packet to this same object.
     */
    public static final CancelCompositionC2SPayload INSTANCE = new CancelCompositionC2SPayload();

    public static final Type<CancelCompositionC2SPayload> ID = new Type<>(MoMana.id("cancel_composition"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CancelCompositionC2SPayload> CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
