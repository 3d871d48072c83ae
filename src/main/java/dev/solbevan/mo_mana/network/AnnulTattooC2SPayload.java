/*
 * Carries one string, a tattoo type's path, from client to server. The codec writes it as a single
 * UTF string and reads it back into a new record, and ID names the packet in the mod's namespace.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client → server: remove one mark of the tattoo type with this path ({@code TattooType.path()}). */
public record AnnulTattooC2SPayload(String tattooPath) implements CustomPacketPayload {

    public static final Type<AnnulTattooC2SPayload> ID = new Type<>(MoMana.id("annul_tattoo"));

    public static final StreamCodec<RegistryFriendlyByteBuf, AnnulTattooC2SPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> buf.writeUtf(value.tattooPath),
                    buf -> new AnnulTattooC2SPayload(buf.readUtf()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
