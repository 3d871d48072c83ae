/*
 * Adds one tattoo pool to each of three built-in loot tables: the simple dungeon chest, the end
 * city treasure chest and the mod's wizard entity table. register installs the listener, which
 * matches the table ID and passes that table's configured chance to addPool. addPool builds a
 * single-roll pool, gated by a random-chance condition, holding every tattoo item at equal weight.
 */
package dev.solbevan.mo_mana.item;

import dev.architectury.event.events.common.LootEvent;
import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.config.MoManaConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

/**
 * Puts the tattoos into loot tables. Chance of each occurring is controlled by the configuration file.
 */
public final class TattooLoot {

    private static final ResourceLocation DUNGEON = ResourceLocation.withDefaultNamespace("chests/simple_dungeon");
    private static final ResourceLocation END_CITY = ResourceLocation.withDefaultNamespace("chests/end_city_treasure");
    private static final ResourceLocation WIZARD = MoMana.id("entities/wizard");

    private TattooLoot() {
    }

    public static void register() {
        LootEvent.MODIFY_LOOT_TABLE.register((key, context, builtin) -> {
            if (!builtin) {
                // Only built-in tables are touched; datapack overrides keep full control over their pools.
                return;
            }

            // The config is read inside the callback each time a table is modified, not once at
            // registration.
            MoManaConfig.Tattoos cfg = MoManaConfig.get().tattoos;
            ResourceLocation id = key.location();
            if (DUNGEON.equals(id)) {
                addPool(context, cfg.dungeonLootChance);
            } else if (END_CITY.equals(id)) {
                addPool(context, cfg.endCityLootChance);
            } else if (WIZARD.equals(id)) {
                addPool(context, cfg.wizardDropChance);
            }
        });
    }

    /**
     * Appends a single one-roll pool of every tattoo, gated by {@code chance}.
     */
    private static void addPool(LootEvent.LootTableModificationContext context, float chance) {
        // A chance of zero or below adds no pool at all.
        if (chance <= 0.0F) {
            return;
        }

        LootPool.Builder pool = LootPool.lootPool()
                .setRolls(ConstantValue.exactly(1.0F))
                .when(LootItemRandomChanceCondition.randomChance(chance));
        for (TattooType type : TattooType.values()) {
            Item item = ModItems.of(type);
            // Types for which ModItems.of returns null are skipped.
            if (item != null) {
                // With all eleven types present, each tattoo has a 1 in 11 share of a successful
                // roll.
                pool.add(LootItem.lootTableItem(item).setWeight(1));
            }
        }

        context.addPool(pool);
    }
}
