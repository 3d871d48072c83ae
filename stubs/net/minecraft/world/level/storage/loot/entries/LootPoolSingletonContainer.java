// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer (plain; only what mo' mana and the host call).
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    public static final int DEFAULT_WEIGHT = 1;
    public static final int DEFAULT_QUALITY = 0;

    protected final int weight;
    protected final int quality;

    protected LootPoolSingletonContainer(int weight, int quality, List<LootItemCondition> conditions) {
        super(conditions);
        this.weight = weight;
        this.quality = quality;
    }

    public int getWeight(float luck) { return Math.max(0, (int) Math.floor(weight + quality * luck)); }

    public abstract void createItemStack(Consumer<ItemStack> output, LootContext context);

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> {
        protected int weight = DEFAULT_WEIGHT;
        protected int quality = DEFAULT_QUALITY;

        public T setWeight(int weight) { this.weight = weight; return getThis(); }

        public T setQuality(int quality) { this.quality = quality; return getThis(); }
    }
}
