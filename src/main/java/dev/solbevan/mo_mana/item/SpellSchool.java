package dev.solbevan.mo_mana.item;

import com.mojang.serialization.Codec;

import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.mana.ManaAttributes;
import dev.solbevan.mo_mana.rune.RuneDefinition;
import dev.solbevan.mo_mana.rune.RuneDefinitionRegistry;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.ai.attributes.Attribute;

import org.jetbrains.annotations.Nullable;

/**
 * One entry per spell school, identified by its path.
 */
public enum SpellSchool implements StringRepresentable {
    /**
     * Declaration order drives network ids, creative tab order and loot pool order; the paths are
     * used in item ids, rune ids, attribute lookup and translation keys.
     */
    IGNITE("ignite"),
    EXTRACT("extract"),
    DESTABILIZE("destabilize"),
    LIQUEFY("liquefy"),
    CONDENSE("condense"),
    MOBILIZE("mobilize"),
    PROJECT("project");

    public static final Codec<SpellSchool> CODEC = StringRepresentable.fromEnum(SpellSchool::values);
    /**
     * Ordinal-based, so client and server need the same constants in the same order.
     */
    public static final StreamCodec<ByteBuf, SpellSchool> PACKET_CODEC =
            ByteBufCodecs.idMapper(i -> SpellSchool.values()[i], Enum::ordinal);

    private final String path;

    SpellSchool(String path) {
        this.path = path;
    }

    public String path() {
        return path;
    }

    @Override
    public String getSerializedName() {
        return path;
    }

    /** This school's spell-power attribute, or null if there is none. */
    public @Nullable Holder<Attribute> attribute() {
        return ManaAttributes.spellPower(path);
    }

    /** The school's translated name. */
    public Component displayName() {
        return Component.translatable("manipulation.mo_mana." + path);
    }

    /** The rune with this school's id, or null if none is registered. */
    public @Nullable RuneDefinition rune() {
        return RuneDefinitionRegistry.get(MoMana.id(path));
    }

    /** The school with this path, or null if there is none. */
    public static @Nullable SpellSchool byPath(String path) {
        for (SpellSchool school : values()) {
            if (school.path.equals(path)) {
                return school;
            }
        }
        return null;
    }
}
