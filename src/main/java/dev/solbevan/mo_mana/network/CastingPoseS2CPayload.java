/*
 * Sends one caster's pose to watching players: entity id, stage, whether a spell is held, an
 * optional rune, the tier and a seed.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/** Server → watchers: a caster's pose (stage and tier ordinals); stage 0 with nothing held clears it. */
public record CastingPoseS2CPayload(int entityId, int stage, boolean holding, @Nullable ResourceLocation rune, int tier,
                                    long seed) implements CustomPacketPayload {

    public static final Type<CastingPoseS2CPayload> ID = new Type<>(MoMana.id("casting_pose"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CastingPoseS2CPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> {
                // Fields go out in record order, with a presence flag placed just before the
                // nullable rune.
                buf.writeVarInt(value.entityId);
                buf.writeVarInt(value.stage);
                buf.writeBoolean(value.holding);
                // Java evaluates constructor arguments left to right, so the reader's first
                // readBoolean is holding. The second is this flag, which decides whether a rune id
                // follows; swapping the two writes would mix them up.
                buf.writeBoolean(value.rune != null);
                if (value.rune != null) buf.writeResourceLocation(value.rune);
                buf.writeVarInt(value.tier);
                buf.writeLong(value.seed);
            }, buf -> new CastingPoseS2CPayload(buf.readVarInt(), buf.readVarInt(), buf.readBoolean(),
                    buf.readBoolean() ? buf.readResourceLocation() : null, buf.readVarInt(), buf.readLong()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
