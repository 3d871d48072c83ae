/*
 * Tells clients to draw a rune's particle ring at a point. The origin goes as three doubles, then
 * the rune behind a presence flag, then the tier ordinal, radius and seed. The seed is passed
 * through unchanged for the client's layout.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Server → players: draw a rune's particle pattern (a glyph ring of the given radius) at a point,
 * coloured by rune and tier ordinal, laid out by the seed.
 */
public record SpellParticlePatternS2CPayload(Vec3 origin, @Nullable ResourceLocation rune, int tier, double radius,
                                             long seed) implements CustomPacketPayload {

    public static final Type<SpellParticlePatternS2CPayload> ID = new Type<>(MoMana.id("spell_particle_pattern"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SpellParticlePatternS2CPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> {
                buf.writeDouble(value.origin.x);
                buf.writeDouble(value.origin.y);
                buf.writeDouble(value.origin.z);
                // A null rune is sent as a false flag with no id after it, and the decoder turns
                // that back into null.
                buf.writeBoolean(value.rune != null);
                if (value.rune != null) buf.writeResourceLocation(value.rune);
                // The tier goes as a bare VarInt ordinal; it is read back as an int without being
                // mapped to an enum.
                buf.writeVarInt(value.tier);
                buf.writeDouble(value.radius);
                buf.writeLong(value.seed);
            }, buf -> new SpellParticlePatternS2CPayload(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
                    buf.readBoolean() ? buf.readResourceLocation() : null, buf.readVarInt(), buf.readDouble(),
                    buf.readLong()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
