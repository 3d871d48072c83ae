package dev.solbevan.mo_mana.item;

import com.mojang.serialization.Codec;

import dev.solbevan.mo_mana.config.MoManaConfig;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Rarity;

/**
 * How strongly a runegraft boosts its school; {@link #GREATER} is the stronger tier.
 */
public enum RunegraftTier implements StringRepresentable {
    LESSER("lesser", "runegraft_of_", Rarity.UNCOMMON),
    GREATER("greater", "greater_runegraft_of_", Rarity.RARE);

    public static final Codec<RunegraftTier> CODEC = StringRepresentable.fromEnum(RunegraftTier::values);
    /**
     * Decodes by ordinal, so reordering or inserting constants changes the meaning of sent values;
     * an out-of-range index throws.
     */
    public static final StreamCodec<ByteBuf, RunegraftTier> PACKET_CODEC =
            ByteBufCodecs.idMapper(i -> RunegraftTier.values()[i], Enum::ordinal);

    private final String name;
    private final String itemPrefix;
    private final Rarity rarity;

    RunegraftTier(String name, String itemPrefix, Rarity rarity) {
        this.name = name;
        this.itemPrefix = itemPrefix;
        this.rarity = rarity;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    /** The item path for this tier and school, e.g. {@code runegraft_of_ignite}. */
    public String itemId(SpellSchool school) {
        return itemPrefix + school.path();
    }

    public Rarity rarity() {
        return rarity;
    }

    /** The bonus this tier gives, read live from the config. */
    public double power() {
        MoManaConfig.Staves config = MoManaConfig.get().staves;
        // Any tier other than GREATER uses runegraftPower.
        return this == GREATER ? config.greaterRunegraftPower : config.runegraftPower;
    }

    /** Whether {@code other} is a higher tier than this one. */
    public boolean upgradesTo(RunegraftTier other) {
        // Depends on declaration order: LESSER.upgradesTo(GREATER) is true, the reverse and same
        // tier false.
        return other.ordinal() > ordinal();
    }
}
