// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.LootTable (plain; only what mo' mana and the host call).
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    private final List<LootPool> pools;

    LootTable(List<LootPool> pools) { this.pools = List.copyOf(pools); }

    public static Builder lootTable() { return new Builder(); }

    public void getRandomItemsRaw(LootContext context, Consumer<ItemStack> output) {
        for (LootPool pool : pools) pool.addRandomItems(output, context);
    }

    public List<ItemStack> getRandomItems(LootParams params, RandomSource random) {
        List<ItemStack> items = new ArrayList<>();
        getRandomItemsRaw(new LootContext(params, random), items::add);
        return items;
    }

    public List<ItemStack> getRandomItems(LootParams params) { return getRandomItems(params, params.getLevel().random); }

    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();

        public Builder withPool(LootPool.Builder pool) { pools.add(pool.build()); return this; }

        public LootTable build() { return new LootTable(pools); }
    }
}
