/*
 * Tells a player which spell they hold, with its form, committed mana, locked tier, recast chain
 * and queue depth. Each nullable field goes on the wire as a presence flag, followed by the value
 * only when it is present. The tier is sent as its enum ordinal and mapped back through a clamped
 * lookup.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * Server → player: the spell they hold, and how many more are queued behind it. {@link #EMPTY}
 * (no rune) means nothing is held.
 */
public record PreparedSpellS2CPayload(@Nullable ResourceLocation runeId, @Nullable ResourceLocation formId,
                                      double committedMana, @Nullable ManipulationTier lockedTier, int recastChain,
                                      int queuedCount) implements CustomPacketPayload {

    /**
     * All references are null and all numbers zero; isEmpty checks only runeId, so any payload
     * without a rune counts as empty.
     */
    public static final PreparedSpellS2CPayload EMPTY = new PreparedSpellS2CPayload(null, null, 0.0, null, 0, 0);

    public static final Type<PreparedSpellS2CPayload> ID = new Type<>(MoMana.id("prepared_spell"));

    public static final StreamCodec<RegistryFriendlyByteBuf, PreparedSpellS2CPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> {
                // Each nullable field writes a boolean first. The decoder reads that flag and
                // reads the value only when it is true, so both sides must keep the same field
                // order.
                buf.writeBoolean(value.runeId != null);
                if (value.runeId != null) buf.writeResourceLocation(value.runeId);
                buf.writeBoolean(value.formId != null);
                if (value.formId != null) buf.writeResourceLocation(value.formId);
                buf.writeDouble(value.committedMana);
                buf.writeBoolean(value.lockedTier != null);
                // Sent by ordinal, so reordering ManipulationTier changes which tier a transmitted
                // number names.
                if (value.lockedTier != null) buf.writeVarInt(value.lockedTier.ordinal());
                buf.writeVarInt(value.recastChain);
                buf.writeVarInt(value.queuedCount);
            }, buf -> new PreparedSpellS2CPayload(buf.readBoolean() ? buf.readResourceLocation() : null,
                    buf.readBoolean() ? buf.readResourceLocation() : null, buf.readDouble(),
                    buf.readBoolean() ? tier(buf.readVarInt()) : null, buf.readVarInt(), buf.readVarInt()));

    public boolean isEmpty() {
        return runeId == null;
    }

    /**
     * Clamps the received ordinal into range instead of throwing. With tiers I, II and III, 7 maps
     * to III and -1 maps to I.
     */
    private static ManipulationTier tier(int ordinal) {
        ManipulationTier[] tiers = ManipulationTier.values();
        return tiers[Math.max(0, Math.min(ordinal, tiers.length - 1))];
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
