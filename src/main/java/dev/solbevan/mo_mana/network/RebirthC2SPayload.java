/*
 * Defines the data-free client-to-server request to use a tattoo of rebirth and wipe every mark.
 * It is sent and decoded as the one shared INSTANCE.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client → server: use a tattoo of rebirth to wipe every mark. */
public record RebirthC2SPayload() implements CustomPacketPayload {

    public static final RebirthC2SPayload INSTANCE = new RebirthC2SPayload();

    public static final Type<RebirthC2SPayload> ID = new Type<>(MoMana.id("rebirth"));

    /**
     * The unit codec writes no bytes; reading always yields INSTANCE.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RebirthC2SPayload> CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
