// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition (plain; only what mo' mana and the host call).
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.advancements.critereon.*;
import net.minecraft.world.level.storage.loot.*;

public final class LootItemEntityPropertyCondition {
    public static LootItemCondition.Builder hasProperties(LootContext.EntityTarget target, EntityPredicate.Builder predicate) {
        EntityPredicate built = predicate.build();
        // The origin position is not passed, unlike Minecraft's entity predicate check.
        return () -> context -> built.matches(context.getParamOrNull(target.getParam()));
    }
}
