// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.entries.LootItem (plain; only what mo' mana and the host call).
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootItem extends LootPoolSingletonContainer {
    private final Item item;

    LootItem(Item item, int weight, int quality, List<LootItemCondition> conditions) {
        super(weight, quality, conditions);
        this.item = item;
    }

    @Override
    public void createItemStack(Consumer<ItemStack> output, LootContext context) { output.accept(new ItemStack(item)); }

    public static LootPoolSingletonContainer.Builder<?> lootTableItem(ItemLike item) { return new ItemBuilder(item.asItem()); }

    private static final class ItemBuilder extends LootPoolSingletonContainer.Builder<ItemBuilder> {
        private final Item item;

        ItemBuilder(Item item) { this.item = item; }

        @Override
        protected ItemBuilder getThis() { return this; }

        @Override
        public LootPoolEntryContainer build() { return new LootItem(item, weight, quality, conditions); }
    }
}
