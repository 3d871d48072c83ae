// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.entries.LootItem (plain; only what mo' mana and the host call).
package net.minecraft.world.level.storage.loot.entries;

import java.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.loot.predicates.*;

/**
 * Holds only item, weight and conditions; Minecraft's entries also carry quality and functions.
 */
public record LootItem(Item item, int weight, List<LootItemCondition> conditions) {
    public static Builder lootTableItem(ItemLike item) { return new Builder(item.asItem()); }

    public static class Builder {
        private final Item item;
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private int weight = 1;

        Builder(Item item) { this.item = item; }

        public Builder setWeight(int weight) { this.weight = weight; return this; }
        public Builder when(LootItemCondition.Builder condition) { conditions.add(condition.build()); return this; }
        public LootItem build() { return new LootItem(item, weight, List.copyOf(conditions)); }
    }
}
