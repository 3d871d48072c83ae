// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.biome.Biomes (plain; only what mo' mana and the host call).
package net.minecraft.world.level.biome;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings.SpawnerData;

public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = key("plains");
    public static final ResourceKey<Biome> FOREST = key("forest");
    public static final ResourceKey<Biome> SWAMP = key("swamp");
    public static final ResourceKey<Biome> NETHER_WASTES = key("nether_wastes");

    static {
        register(PLAINS, 0.8F, overworldMonsters(false).addSpawn(MobCategory.CREATURE, new SpawnerData(EntityType.COW, 8, 4, 4)));
        register(FOREST, 0.7F, overworldMonsters(false).addSpawn(MobCategory.CREATURE, new SpawnerData(EntityType.COW, 8, 4, 4)));
        register(SWAMP, 0.8F, overworldMonsters(true).addSpawn(MobCategory.CREATURE, new SpawnerData(EntityType.COW, 8, 4, 4)));
        register(NETHER_WASTES, 2.0F, new MobSpawnSettings.Builder());
    }

    private Biomes() {}

    private static MobSpawnSettings.Builder overworldMonsters(boolean witches) {
        MobSpawnSettings.Builder b = new MobSpawnSettings.Builder()
                .addSpawn(MobCategory.MONSTER, new SpawnerData(EntityType.ZOMBIE, 95, 4, 4))
                .addSpawn(MobCategory.MONSTER, new SpawnerData(EntityType.SKELETON, 100, 4, 4));
        return witches ? b.addSpawn(MobCategory.MONSTER, new SpawnerData(EntityType.WITCH, 5, 1, 1)) : b;
    }

    private static ResourceKey<Biome> key(String path) {
        return ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(path));
    }

    private static void register(ResourceKey<Biome> key, float temperature, MobSpawnSettings.Builder spawns) {
        Registry.register(BuiltInRegistries.BIOME, key.location(), new Biome(spawns.build(), temperature));
    }
}
