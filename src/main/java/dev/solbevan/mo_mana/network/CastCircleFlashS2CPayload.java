/*
 * Sends a released spell back to the caster as an optional rune id, a tier ordinal and a seed for
 * the circle.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/** Server → caster: flash the circle of a released spell (tier ordinal, circle seed). */
public record CastCircleFlashS2CPayload(@Nullable ResourceLocation rune, int tier, long seed)
        implements CustomPacketPayload {

    public static final Type<CastCircleFlashS2CPayload> ID = new Type<>(MoMana.id("cast_circle_flash"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CastCircleFlashS2CPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> {
                // The rune may be null, so a presence flag comes first and the id follows only
                // when it is set. The reader checks that flag before reading an id, then reads
                // tier as a VarInt and seed as a long, in the order they were written.
                buf.writeBoolean(value.rune != null);
                if (value.rune != null) buf.writeResourceLocation(value.rune);
                buf.writeVarInt(value.tier);
                buf.writeLong(value.seed);
            }, buf -> new CastCircleFlashS2CPayload(buf.readBoolean() ? buf.readResourceLocation() : null,
                    buf.readVarInt(), buf.readLong()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
