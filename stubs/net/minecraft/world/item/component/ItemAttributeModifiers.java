// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.component.ItemAttributeModifiers (plain; only what mo' mana and the host call).
package net.minecraft.world.item.component;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;

/**
 * Minecraft's record also carries a showInTooltip flag, which this one lacks.
 */
public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());
    /**
     * Enum constant names are written here and slot is required; Minecraft writes lowercase names
     * such as add_value and defaults slot to any.
     */
    private static final Codec<Entry> ENTRY_CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.<Holder<Attribute>>xmap(id -> BuiltInRegistries.ATTRIBUTE.getHolder(id).orElseThrow(), h -> BuiltInRegistries.ATTRIBUTE.getKey(h.value()))
                    .fieldOf("type").forGetter(Entry::attribute),
            ResourceLocation.CODEC.fieldOf("id").forGetter((Entry e) -> e.modifier().id()),
            Codec.DOUBLE.fieldOf("amount").forGetter((Entry e) -> e.modifier().amount()),
            Codec.STRING.xmap(AttributeModifier.Operation::valueOf, AttributeModifier.Operation::name).fieldOf("operation").forGetter((Entry e) -> e.modifier().operation()),
            Codec.STRING.xmap(EquipmentSlotGroup::valueOf, EquipmentSlotGroup::name).fieldOf("slot").forGetter(Entry::slot)
    ).apply(i, (attribute, id, amount, operation, slot) -> new Entry(attribute, new AttributeModifier(id, amount, operation), slot)));
    public static final Codec<ItemAttributeModifiers> CODEC = ENTRY_CODEC.listOf().xmap(ItemAttributeModifiers::new, ItemAttributeModifiers::modifiers);

    public static Builder builder() { return new Builder(); }

    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {}

    public static class Builder {
        private final List<Entry> entries = new ArrayList<>();

        public Builder add(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
            entries.add(new Entry(attribute, modifier, slot));
            return this;
        }

        public ItemAttributeModifiers build() { return new ItemAttributeModifiers(List.copyOf(entries)); }
    }
}
