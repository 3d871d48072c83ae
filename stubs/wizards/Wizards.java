// Stand-in for the Wizards mod whose robes mo' mana dresses its casters in: its spell power attribute and its robe sets.
package wizards;

import dev.architectury.platform.Platform;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class Wizards {
    public static final String MOD_ID = "wizards";
    public static final List<String> ROBE_SETS = List.of("wizard_robe", "arcane_robe", "fire_robe", "frost_robe");
    public static Holder<Attribute> SPELL_POWER;

    /** Loads the mod: each robe set is four armour pieces, <set>_head to <set>_feet, each raising spell power where worn. */
    public static void init() {
        SPELL_POWER = Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, id("spell_power"),
                new RangedAttribute("attribute.name.wizards.spell_power", 0, 0, 1024).setSyncable(true));
        for (String set : ROBE_SETS) {
            for (EquipmentSlotGroup slot : List.of(EquipmentSlotGroup.HEAD, EquipmentSlotGroup.CHEST, EquipmentSlotGroup.LEGS, EquipmentSlotGroup.FEET)) {
                ResourceLocation id = id(set + "_" + slot.name().toLowerCase(java.util.Locale.ROOT));
                ItemAttributeModifiers modifiers = ItemAttributeModifiers.builder()
                        .add(SPELL_POWER, new AttributeModifier(id, 1.0, AttributeModifier.Operation.ADD_VALUE), slot).build();
                Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties().stacksTo(1).component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers)));
            }
        }
        Platform.declareModLoaded(MOD_ID);
    }

    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath(MOD_ID, path); }
}
