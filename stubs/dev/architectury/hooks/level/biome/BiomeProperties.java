// Stand-in for Architectury's dev.architectury.hooks.level.biome.BiomeProperties (plain; only what mo' mana and the host call).
package dev.architectury.hooks.level.biome;

public interface BiomeProperties {
    SpawnProperties getSpawnProperties();

    interface Mutable extends BiomeProperties {
        @Override
        SpawnProperties.Mutable getSpawnProperties();
    }
}
