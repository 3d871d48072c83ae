/*
 * Reports a composition's progress to the server as a stage ordinal, an optional rune id and a
 * tier ordinal.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/** Client → server: how far the composition has got (stage and tier ordinals, rune if drawn). */
public record CompositionProgressC2SPayload(int stage, @Nullable ResourceLocation rune, int tier)
        implements CustomPacketPayload {

    public static final Type<CompositionProgressC2SPayload> ID = new Type<>(MoMana.id("composition_progress"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CompositionProgressC2SPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> {
                buf.writeVarInt(value.stage);
                // A rune that is not yet drawn is sent as a false flag with no id, and the reader
                // uses that flag to choose between readResourceLocation and null. Tier comes after
                // it, so stage, flag, rune and tier must stay in this order on both sides.
                buf.writeBoolean(value.rune != null);
                if (value.rune != null) buf.writeResourceLocation(value.rune);
                buf.writeVarInt(value.tier);
            }, buf -> new CompositionProgressC2SPayload(buf.readVarInt(),
                    buf.readBoolean() ? buf.readResourceLocation() : null, buf.readVarInt()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
