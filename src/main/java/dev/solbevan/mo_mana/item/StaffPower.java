package dev.solbevan.mo_mana.item;

import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.config.MoManaConfig;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.component.ItemAttributeModifiers;

/**
 * The spell power attribute modifiers a staff grants: one for the staff's own school and
 * one per runegraft school, all in the main hand.
 */
public final class StaffPower {

    private StaffPower() {}

    /**
     * One fixed id per school. Recomputing the modifiers therefore replaces them instead of
     * stacking them.
     */
    private static ResourceLocation baseModifierId(SpellSchool school) {
        return MoMana.id("staff/" + school.path());
    }

    /**
     * Uses a different prefix from the base id, so a graft of the staff's own school adds a second
     * modifier rather than replacing the base one.
     */
    private static ResourceLocation graftModifierId(SpellSchool school) {
        return MoMana.id("runegraft/" + school.path());
    }

    /** A school and the amount of spell power it gains. */
    public record Contribution(SpellSchool school, double amount) {}

    /**
     * The contributions keyed by modifier id: the staff's own school first, then one per
     * runegraft school. {@code LinkedHashMap} keeps the order stable.
     */
    public static Map<ResourceLocation, Contribution> contributions(
            SpellSchool staffSchool, List<Runegraft> grafts
    ) {
        LinkedHashMap<ResourceLocation, Contribution> byId = new LinkedHashMap<>();

        double staffPower = MoManaConfig.get().staves.staffPower;
        // A staff power of zero adds no base modifier.
        if (staffPower != 0.0)
            byId.put(baseModifierId(staffSchool), new Contribution(staffSchool, staffPower));

        // A negative power is kept and lowers the attribute; only exactly zero is skipped.
        for (Runegraft graft : grafts) {
            double amount = graft.power();
            // Zero-power grafts add nothing; a later graft of the same school replaces an earlier one.
            if (amount != 0.0)
                byId.put(graftModifierId(graft.school()), new Contribution(graft.school(), amount));
        }

        return byId;
    }

    /**
     * Returns EMPTY either when there are no contributions or when any school's attribute is
     * missing.
     */
    public static ItemAttributeModifiers component(SpellSchool staffSchool, List<Runegraft> grafts) {
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();

        for (var entry : contributions(staffSchool, grafts).entrySet()) {
            Holder<Attribute> attribute = entry.getValue().school().attribute();
            // Any missing attribute means the staff grants nothing at all.
            if (attribute == null) return ItemAttributeModifiers.EMPTY;

            // For example, 0.2 on a base of 10 adds 2.
            builder.add(
                    attribute,
                    // Amounts are shares of the attribute's base value.
                    new AttributeModifier(entry.getKey(), entry.getValue().amount(),
                            AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
                    EquipmentSlotGroup.MAINHAND
            );
        }

        return builder.build();
    }

}
