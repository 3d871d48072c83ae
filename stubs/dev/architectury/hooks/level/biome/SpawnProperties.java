// Stand-in for Architectury's dev.architectury.hooks.level.biome.SpawnProperties (plain; only what mo' mana and the host call).
package dev.architectury.hooks.level.biome;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

public interface SpawnProperties {
    interface Mutable extends SpawnProperties {
        Mutable addSpawn(MobCategory category, MobSpawnSettings.SpawnerData data);
    }
}
