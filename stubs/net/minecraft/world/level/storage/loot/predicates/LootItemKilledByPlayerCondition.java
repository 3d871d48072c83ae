// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.predicates.LootItemKilledByPlayerCondition (plain; only what mo' mana and the host call).
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.parameters.*;

public final class LootItemKilledByPlayerCondition {
    public static LootItemCondition.Builder killedByPlayer() { return () -> context -> context.hasParam(LootContextParams.LAST_DAMAGE_PLAYER); }
}
