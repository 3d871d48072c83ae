// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.predicates.LootItemKilledByPlayerCondition (plain; only what mo' mana and the host call).
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public final class LootItemKilledByPlayerCondition implements LootItemCondition {
    public static final LootItemKilledByPlayerCondition INSTANCE = new LootItemKilledByPlayerCondition();

    private LootItemKilledByPlayerCondition() {}

    @Override
    public boolean test(LootContext context) { return context.hasParam(LootContextParams.LAST_DAMAGE_PLAYER); }

    public static LootItemCondition.Builder killedByPlayer() { return () -> INSTANCE; }
}
