// Stand-in for Minecraft 1.21.1's net.minecraft.tags.BiomeTags (plain; only what mo' mana and the host call).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> IS_OVERWORLD = create("is_overworld"), IS_NETHER = create("is_nether");

    private static TagKey<Biome> create(String path) { return TagKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(path)); }
}
