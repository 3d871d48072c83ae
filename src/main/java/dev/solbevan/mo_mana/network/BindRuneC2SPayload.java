/*
 * Carries a single rune id to the server, written with writeResourceLocation and read back the
 * same way. The packet has no flag saying whether to bind or unbind, so one message stands for
 * both.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client → server: bind or unbind a rune. */
public record BindRuneC2SPayload(ResourceLocation rune) implements CustomPacketPayload {

    public static final Type<BindRuneC2SPayload> ID = new Type<>(MoMana.id("bind_rune"));

    public static final StreamCodec<RegistryFriendlyByteBuf, BindRuneC2SPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> buf.writeResourceLocation(value.rune),
                    buf -> new BindRuneC2SPayload(buf.readResourceLocation()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
