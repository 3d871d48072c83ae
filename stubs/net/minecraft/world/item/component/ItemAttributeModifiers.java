// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.component.ItemAttributeModifiers (plain; only what mo' mana and the host call).
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record ItemAttributeModifiers(List<Entry> modifiers, boolean showInTooltip) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of(), true);

    private static final Codec<Holder<Attribute>> ATTRIBUTE_CODEC = ResourceLocation.CODEC.xmap(
            id -> BuiltInRegistries.ATTRIBUTE.getHolder(id)
                    .orElseThrow(() -> new IllegalArgumentException("Unknown attribute " + id)),
            holder -> BuiltInRegistries.ATTRIBUTE.getKey(holder.value()));
    private static final Codec<AttributeModifier.Operation> OPERATION_CODEC =
            Codec.STRING.xmap(AttributeModifier.Operation::valueOf, AttributeModifier.Operation::name);
    private static final Codec<EquipmentSlotGroup> SLOT_CODEC =
            Codec.STRING.xmap(EquipmentSlotGroup::valueOf, EquipmentSlotGroup::name);

    public static final Codec<Entry> ENTRY_CODEC = RecordCodecBuilder.create(i -> i.group(
            ATTRIBUTE_CODEC.fieldOf("type").forGetter(Entry::attribute),
            ResourceLocation.CODEC.fieldOf("id").forGetter((Entry e) -> e.modifier().id()),
            Codec.DOUBLE.fieldOf("amount").forGetter((Entry e) -> e.modifier().amount()),
            OPERATION_CODEC.fieldOf("operation").forGetter((Entry e) -> e.modifier().operation()),
            SLOT_CODEC.fieldOf("slot").forGetter(Entry::slot)
    ).apply(i, (attribute, id, amount, operation, slot) ->
            new Entry(attribute, new AttributeModifier(id, amount, operation), slot)));

    public static final Codec<ItemAttributeModifiers> CODEC = RecordCodecBuilder.create(i -> i.group(
            ENTRY_CODEC.listOf().fieldOf("modifiers").forGetter(ItemAttributeModifiers::modifiers),
            Codec.BOOL.optionalFieldOf("show_in_tooltip", true).forGetter(ItemAttributeModifiers::showInTooltip)
    ).apply(i, ItemAttributeModifiers::new));

    public ItemAttributeModifiers {
        modifiers = List.copyOf(modifiers);
    }

    public static Builder builder() { return new Builder(); }

    public void forEach(EquipmentSlotGroup slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        for (Entry e : modifiers) if (e.slot() == slot) action.accept(e.attribute(), e.modifier());
    }

    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {}

    public static class Builder {
        private final List<Entry> entries = new ArrayList<>();

        public Builder add(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
            entries.add(new Entry(attribute, modifier, slot));
            return this;
        }

        public ItemAttributeModifiers build() { return new ItemAttributeModifiers(entries, true); }
    }
}
