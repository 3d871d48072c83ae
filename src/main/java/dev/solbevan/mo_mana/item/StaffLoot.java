package dev.solbevan.mo_mana.item;

import dev.architectury.event.events.common.LootEvent;
import dev.solbevan.mo_mana.config.MoManaConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

/**
 * Adds a pool of staves, one per spell school with a registered staff, to the built-in
 * loot tables listed in the config, rolled with the configured chance.
 */
public final class StaffLoot {

    private StaffLoot() {}

    public static void register() {
        // Only built-in tables listed in the config are touched. Data-pack overrides of a table
        // get no pool.
        LootEvent.MODIFY_LOOT_TABLE.register((key, context, builtin) -> {
            if (!builtin) return;

            ResourceLocation id = key.location();
            Float chance = MoManaConfig.get().staves.chestStaffChances.get(id.toString());
            // A missing entry, zero or a negative chance adds nothing.
            if (chance == null || chance <= 0f) return;

            addPool(context, chance);
        });
    }

    private static void addPool(LootEvent.LootTableModificationContext context, float chance) {
        // The pool rolls once and fires with the given chance. For example, 0.1 gives one staff in
        // about 10% of chests.
        LootPool.Builder pool = LootPool.lootPool()
                .setRolls(ConstantValue.exactly(1))
                .when(LootItemRandomChanceCondition.randomChance(chance));

        // Every school with a registered staff gets the same weight.
        boolean any = false;
        for (SpellSchool school : SpellSchool.values()) {
            Item staff = ModItems.staffOf(school);
            if (staff == null) continue;
            pool.add(LootItem.lootTableItem(staff).setWeight(1));
            any = true;
        }

        // With no registered staff, no pool is added, so an empty pool is never injected.
        if (any) context.addPool(pool);
    }

}
