/*
 * Carries from client to server the rune and form a player composed in a numbered session, and the
 * mana they committed to it.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client → server: the composed rune, form and committed mana of a session. */
public record PrepareSpellC2SPayload(int sessionId, ResourceLocation rune, ResourceLocation form, double committedMana)
        implements CustomPacketPayload {

    public static final Type<PrepareSpellC2SPayload> ID = new Type<>(MoMana.id("prepare_spell"));

    public static final StreamCodec<RegistryFriendlyByteBuf, PrepareSpellC2SPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> {
                // The session id goes first as a VarInt, then both ids as resource locations, then
                // the mana as a double. The decoder reads them back in this same order.
                buf.writeVarInt(value.sessionId);
                buf.writeResourceLocation(value.rune);
                buf.writeResourceLocation(value.form);
                buf.writeDouble(value.committedMana);
            }, buf -> new PrepareSpellC2SPayload(buf.readVarInt(), buf.readResourceLocation(),
                    buf.readResourceLocation(), buf.readDouble()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
