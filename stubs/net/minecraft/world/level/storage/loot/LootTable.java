// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.LootTable (plain; only what mo' mana and the host call).
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.world.item.*;

public record LootTable(List<LootPool> pools) {
    public static final LootTable EMPTY = new LootTable(List.of());

    public static Builder lootTable() { return new Builder(); }

    /**
     * Uses the level's random and runs no table functions, unlike Minecraft's tables.
     */
    public List<ItemStack> getRandomItems(LootParams params) {
        List<ItemStack> items = new ArrayList<>();
        for (LootPool pool : pools) pool.addRandomItems(items::add, new LootContext(params, params.getLevel().random));
        return items;
    }

    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();

        public Builder withPool(LootPool.Builder pool) { pools.add(pool.build()); return this; }
        public LootTable build() { return new LootTable(List.copyOf(pools)); }
    }
}
