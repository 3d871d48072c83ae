// Stand-in helper with no Minecraft counterpart (it replaces the data-pack loot table loader): every classpath
// data/<ns>/loot_table/**.json read as a table, with LootEvent.MODIFY_LOOT_TABLE fired for each.
package net.minecraft.world.level.storage.loot;

import com.google.gson.*;
import dev.architectury.event.events.common.LootEvent;
import java.util.*;
import net.minecraft.advancements.critereon.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.ClasspathResources;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public final class LootTableLoader {
    // A table with more than one classpath copy is overridden by a data pack: the first copy (the one the class loader
    // serves) is used and the event gets builtin=false.
    public static Map<ResourceKey<LootTable>, LootTable> load() {
        Map<ResourceKey<LootTable>, LootTable> out = new HashMap<>();
        for (Map.Entry<ResourceLocation, List<String>> e : ClasspathResources.listJson("data", "loot_table").entrySet()) {
            ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, e.getKey());
            LootTable.Builder table = LootTable.lootTable();
            for (JsonElement pool : array(JsonParser.parseString(e.getValue().get(0)).getAsJsonObject(), "pools")) table.withPool(pool(pool.getAsJsonObject()));
            LootEvent.MODIFY_LOOT_TABLE.invoker().modifyLootTable(key, table::withPool, e.getValue().size() == 1);
            out.put(key, table.build());
        }
        return out;
    }

    private static JsonArray array(JsonObject json, String name) { return json.has(name) ? json.getAsJsonArray(name) : new JsonArray(); }

    // Constant rolls (a number or {"value": n}); minecraft:item entries with an optional weight.
    private static LootPool.Builder pool(JsonObject json) {
        JsonElement rolls = json.get("rolls");
        // Reads rolls only as a constant; Minecraft also accepts uniform and binomial number
        // providers.
        LootPool.Builder pool = LootPool.lootPool().setRolls(ConstantValue.exactly(
                (rolls.isJsonObject() ? rolls.getAsJsonObject().get("value") : rolls).getAsFloat()));
        conditions(json).forEach(pool::when);
        for (JsonElement element : array(json, "entries")) {
            JsonObject entry = element.getAsJsonObject();
            Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString()));
            // Only minecraft:item entries load; tag, group, alternatives, empty and loot_table
            // entries, which Minecraft accepts, throw here.
            if (!entry.get("type").getAsString().equals("minecraft:item") || item == null) throw new IllegalArgumentException("bad loot entry: " + entry);
            LootItem.Builder built = LootItem.lootTableItem(item).setWeight(entry.has("weight") ? entry.get("weight").getAsInt() : 1);
            conditions(entry).forEach(built::when);
            pool.add(built);
        }
        return pool;
    }

    private static List<LootItemCondition.Builder> conditions(JsonObject json) {
        List<LootItemCondition.Builder> out = new ArrayList<>();
        for (JsonElement element : array(json, "conditions")) {
            JsonObject c = element.getAsJsonObject();
            // Only these three conditions are read; any other Minecraft condition throws.
            out.add(switch (c.get("condition").getAsString()) {
                case "minecraft:random_chance" -> LootItemRandomChanceCondition.randomChance(c.get("chance").getAsFloat());
                case "minecraft:killed_by_player" -> LootItemKilledByPlayerCondition.killedByPlayer();
                case "minecraft:entity_properties" -> {
                    EntityPredicate.Builder predicate = EntityPredicate.Builder.entity();
                    JsonObject p = c.getAsJsonObject("predicate");
                    // Only the predicate's nbt string is read; fields such as type or flags are
                    // ignored.
                    if (p != null && p.has("nbt")) predicate.nbt(new NbtPredicate(TagParser.parseTag(p.get("nbt").getAsString())));
                    yield LootItemEntityPropertyCondition.hasProperties(LootContext.EntityTarget.THIS, predicate);
                }
                default -> throw new IllegalArgumentException("unsupported loot condition: " + c);
            });
        }
        return out;
    }
}
