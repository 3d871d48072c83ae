// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition (plain; only what mo' mana and the host call).
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Optional;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.loot.LootContext;

public record LootItemEntityPropertyCondition(Optional<EntityPredicate> predicate, LootContext.EntityTarget entityTarget)
        implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        Entity entity = context.getParamOrNull(entityTarget.getParam());
        return entity != null && predicate.map(p -> p.matches(entity)).orElse(true);
    }

    public static LootItemCondition.Builder hasProperties(LootContext.EntityTarget target, EntityPredicate.Builder predicate) {
        EntityPredicate built = predicate.build();
        return () -> new LootItemEntityPropertyCondition(Optional.of(built), target);
    }
}
