// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.biome.MobSpawnSettings (plain; only what mo' mana and the host call).
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class MobSpawnSettings {
    private final Map<MobCategory, List<SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

    public WeightedRandomList<SpawnerData> getMobs(MobCategory category) {
        return WeightedRandomList.create(spawners.getOrDefault(category, List.of()));
    }

    public void addSpawn(MobCategory category, SpawnerData data) { spawners.computeIfAbsent(category, c -> new ArrayList<>()).add(data); }

    public static class SpawnerData {
        public final EntityType<?> type;

        /**
         * Weight, minCount and maxCount are ignored in this stub, unlike Minecraft, which keeps
         * them on the spawner data.
         */
        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) { this.type = type; }
    }
}
