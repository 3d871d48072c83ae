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

// Plains spawn zombies, the swamp zombies and witches, the nether wastes nothing.
public final class Biomes {
    /**
     * Only zombies and witches are listed here; Minecraft's plains and swamp also spawn spiders,
     * skeletons, creepers and more, and its nether wastes spawn ghasts and zombified piglins.
     */
    public static final ResourceKey<Biome> PLAINS = register("plains", new SpawnerData(EntityType.ZOMBIE, 95, 4, 4));
    public static final ResourceKey<Biome> SWAMP = register("swamp", new SpawnerData(EntityType.ZOMBIE, 95, 4, 4),
            new SpawnerData(EntityType.WITCH, 5, 1, 1));
    public static final ResourceKey<Biome> NETHER_WASTES = register("nether_wastes");

    private Biomes() {}

    private static ResourceKey<Biome> register(String path, SpawnerData... monsters) {
        MobSpawnSettings spawns = new MobSpawnSettings();
        for (SpawnerData data : monsters) spawns.addSpawn(MobCategory.MONSTER, data);
        ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(path));
        Registry.register(BuiltInRegistries.BIOME, key.location(), new Biome(spawns));
        return key;
    }
}
