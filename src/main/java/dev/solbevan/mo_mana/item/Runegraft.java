package dev.solbevan.mo_mana.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;

/**
 * A runegraft: a school and a tier.
 *
 * <p>Its <em>power</em> is read from the config each time it is asked for.
 */
public record Runegraft(SpellSchool school, RunegraftTier tier) {
    /**
     * Fields are saved by name ("school", "tier" via their serialized names), so renaming enum
     * paths breaks saved stacks.
     */
    public static final Codec<Runegraft> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            SpellSchool.CODEC.fieldOf("school").forGetter(Runegraft::school),
            RunegraftTier.CODEC.fieldOf("tier").forGetter(Runegraft::tier)
    ).apply(instance, Runegraft::new));

    /**
     * The network form uses enum ordinals, so client and server must have identical enum order.
     */
    public static final StreamCodec<ByteBuf, Runegraft> PACKET_CODEC = StreamCodec.composite(
            SpellSchool.PACKET_CODEC, Runegraft::school,
            RunegraftTier.PACKET_CODEC, Runegraft::tier,
            Runegraft::new);

    /** The bonus this graft gives, read live from the config. */
    public double power() {
        // Not stored in the component, so changing the config changes existing grafts' bonus.
        return tier.power();
    }

    /**
     * Uses the same key as the item, e.g. item.mo_mana.greater_runegraft_of_ignite.
     */
    public Component displayName() {
        return Component.translatable("item.mo_mana." + tier.itemId(school));
    }
}
