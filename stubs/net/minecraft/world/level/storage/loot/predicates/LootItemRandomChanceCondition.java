// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition (plain; only what mo' mana and the host call).
package net.minecraft.world.level.storage.loot.predicates;

public final class LootItemRandomChanceCondition {
    public static LootItemCondition.Builder randomChance(float probability) { return () -> context -> context.getRandom().nextFloat() < probability; }
}
