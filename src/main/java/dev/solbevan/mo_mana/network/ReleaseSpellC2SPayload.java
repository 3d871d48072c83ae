/*
 * Asks the server to release the held spell, optionally at the world point the client is aiming
 * at.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** Client → server: release the held spell, at the point the client aims at if any. */
public record ReleaseSpellC2SPayload(@Nullable Vec3 targetPosition) implements CustomPacketPayload {

    public static final Type<ReleaseSpellC2SPayload> ID = new Type<>(MoMana.id("release_spell"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ReleaseSpellC2SPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> {
                // A boolean says whether a target follows, and its three doubles are written only
                // when one exists. A null target therefore costs one byte and decodes back to
                // null.
                buf.writeBoolean(value.targetPosition != null);
                if (value.targetPosition != null) {
                    buf.writeDouble(value.targetPosition.x);
                    buf.writeDouble(value.targetPosition.y);
                    buf.writeDouble(value.targetPosition.z);
                }
            }, buf -> new ReleaseSpellC2SPayload(buf.readBoolean()
                    ? new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()) : null));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
