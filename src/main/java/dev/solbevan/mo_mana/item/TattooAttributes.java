package dev.solbevan.mo_mana.item;

import dev.solbevan.mo_mana.compat.RpgManaAttributes;
import dev.solbevan.mo_mana.mana.ManaAttributes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

import org.jetbrains.annotations.Nullable;

/**
 * Every attribute a tattoo bonus could sit on, among those that are present.
 *
 * <p>When a tattoo type has no attribute, its modifier is stripped from all of these rather
 * than only from {@link TattooType#attribute()}, so no old bonus is left behind.
 */
final class TattooAttributes {

    private TattooAttributes() {}

    /**
     * Only attributes that are present are listed, so the list can be empty and then nothing is
     * stripped.
     */
    static List<Holder<Attribute>> everyPossibleTarget() {
        List<Holder<Attribute>> targets = new ArrayList<>();
        addIfPresent(targets, ManaAttributes.maxMana());
        addIfPresent(targets, ManaAttributes.maxManaDebt());
        addIfPresent(targets, ManaAttributes.manaRegen());
        addIfPresent(targets, ManaAttributes.catastropheResistance());
        addIfPresent(targets, RpgManaAttributes.mana());
        addIfPresent(targets, RpgManaAttributes.manaRegen());
        return targets;
    }

    private static void addIfPresent(List<Holder<Attribute>> targets, @Nullable Holder<Attribute> attribute) {
        if (attribute != null) targets.add(attribute);
    }
}
