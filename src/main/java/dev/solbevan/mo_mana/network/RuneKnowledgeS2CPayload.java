/*
 * Sends a player the rune ids they know and have bound, plus whether recasting is unlocked. Both
 * lists share one length-prefixed format through writeIds and readIds. The known list must be
 * written and read before the bound list.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server → player: the runes they know and have bound, and whether recasting is unlocked. */
public record RuneKnowledgeS2CPayload(List<ResourceLocation> known, List<ResourceLocation> bound,
                                      boolean recastUnlocked) implements CustomPacketPayload {

    public static final Type<RuneKnowledgeS2CPayload> ID = new Type<>(MoMana.id("rune_knowledge"));

    public static final StreamCodec<RegistryFriendlyByteBuf, RuneKnowledgeS2CPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> {
                writeIds(buf, value.known);
                writeIds(buf, value.bound);
                buf.writeBoolean(value.recastUnlocked);
            }, buf -> new RuneKnowledgeS2CPayload(readIds(buf), readIds(buf), buf.readBoolean()));

    /**
     * Writes the size as a VarInt, then each id in the list's iteration order, so the client
     * receives the ids in that same order.
     */
    private static void writeIds(RegistryFriendlyByteBuf buf, List<ResourceLocation> ids) {
        buf.writeVarInt(ids.size());
        for (ResourceLocation id : ids) buf.writeResourceLocation(id);
    }

    /**
     * Reads the size written by writeIds and then exactly that many ids. A size of zero yields an
     * empty, mutable list.
     */
    private static List<ResourceLocation> readIds(RegistryFriendlyByteBuf buf) {
        int size = buf.readVarInt();
        List<ResourceLocation> ids = new ArrayList<>(size);
        for (int i = 0; i < size; i++) ids.add(buf.readResourceLocation());
        return ids;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
