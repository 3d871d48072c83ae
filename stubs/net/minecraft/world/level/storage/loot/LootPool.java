// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.LootPool (plain; only what mo' mana and the host call).
package net.minecraft.world.level.storage.loot;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.entries.*;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.minecraft.world.level.storage.loot.providers.number.*;

/**
 * Pools here hold only item entries, conditions and constant rolls; Minecraft's pools also have
 * bonus rolls, entry quality scaled by luck, and item functions.
 */
public record LootPool(List<LootItem> entries, List<LootItemCondition> conditions, int rolls) {
    public static Builder lootPool() { return new Builder(); }

    public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
        if (!conditions.stream().allMatch(c -> c.test(context))) return;
        for (int i = 0; i < rolls; i++) {
            List<LootItem> runnable = entries.stream().filter(e -> e.weight() > 0 && e.conditions().stream().allMatch(c -> c.test(context))).toList();
            int pick = runnable.isEmpty() ? 0 : context.getRandom().nextInt(runnable.stream().mapToInt(LootItem::weight).sum());
            for (LootItem e : runnable) {
                if ((pick -= e.weight()) < 0) {
                    output.accept(new ItemStack(e.item()));
                    break;
                }
            }
        }
    }

    public static class Builder {
        private final List<LootItem> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private int rolls = 1;

        public Builder setRolls(ConstantValue rolls) { this.rolls = Math.round(rolls.value()); return this; }
        public Builder when(LootItemCondition.Builder condition) { conditions.add(condition.build()); return this; }
        public Builder add(LootItem.Builder entry) { entries.add(entry.build()); return this; }
        public LootPool build() { return new LootPool(List.copyOf(entries), List.copyOf(conditions), rolls); }
    }
}
