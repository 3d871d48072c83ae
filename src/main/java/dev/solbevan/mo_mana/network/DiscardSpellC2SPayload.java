/*
 * Defines the data-free client-to-server request to throw away the held prepared spell, so the
 * message is identified by its type alone.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client → server: throw away the held prepared spell. */
public record DiscardSpellC2SPayload() implements CustomPacketPayload {

    public static final DiscardSpellC2SPayload INSTANCE = new DiscardSpellC2SPayload();

    public static final Type<DiscardSpellC2SPayload> ID = new Type<>(MoMana.id("discard_spell"));

    /**
     * A unit codec writes no bytes and hands back INSTANCE on every read, so every decoded request
     * is that one shared object.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DiscardSpellC2SPayload> CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
