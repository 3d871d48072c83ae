// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.attributes.AttributeMap (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Holder<Attribute>, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    public @Nullable AttributeInstance getInstance(Holder<Attribute> attribute) {
        AttributeInstance instance = instances.get(attribute);
        if (instance == null && (instance = supplier.createInstance(attribute)) != null) instances.put(attribute, instance);
        return instance;
    }

    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getInstance(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.getRegisteredName());
        return instance.getValue();
    }

    public void assignBaseValues(AttributeMap other) {
        for (AttributeInstance theirs : other.instances.values()) {
            AttributeInstance mine = getInstance(theirs.getAttribute());
            if (mine != null) mine.setBaseValue(theirs.getBaseValue());
        }
    }

    /**
     * Only each instance's id and base value are written; the game's save also stores permanent
     * modifiers.
     */
    public ListTag save() {
        ListTag list = new ListTag();
        for (AttributeInstance instance : instances.values()) {
            CompoundTag tag = new CompoundTag();
            tag.putString("id", instance.getAttribute().getRegisteredName());
            tag.putDouble("base", instance.getBaseValue());
            list.add(tag);
        }
        return list;
    }

    public void load(ListTag list) {
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.parse(tag.getString("id"))).map(this::getInstance)
                    .ifPresent(instance -> instance.setBaseValue(tag.getDouble("base")));
        }
    }
}
