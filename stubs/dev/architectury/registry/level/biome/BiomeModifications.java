// Stand-in for Architectury's dev.architectury.registry.level.biome.BiomeModifications (plain; only what mo' mana and the host call).
package dev.architectury.registry.level.biome;

import dev.architectury.hooks.level.biome.BiomeProperties;
import dev.architectury.hooks.level.biome.SpawnProperties;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;

public final class BiomeModifications {
    private record Modification(Predicate<BiomeContext> predicate, BiConsumer<BiomeContext, BiomeProperties.Mutable> action,
                                Set<Biome> applied) {}

    private static final List<Modification> MODIFICATIONS = new ArrayList<>();

    private BiomeModifications() {}

    public interface BiomeContext {
        Optional<ResourceLocation> getKey();

        boolean hasTag(TagKey<Biome> tag);
    }

    public static void addProperties(Predicate<BiomeContext> predicate, BiConsumer<BiomeContext, BiomeProperties.Mutable> action) {
        MODIFICATIONS.add(new Modification(predicate, action, Collections.newSetFromMap(new IdentityHashMap<>())));
    }

    public static void applyAll(Iterable<? extends Holder<Biome>> biomes) {
        for (Holder<Biome> holder : biomes) {
            BiomeContext context = new BiomeContext() {
                public Optional<ResourceLocation> getKey() { return holder.unwrapKey().map(ResourceKey::location); }
                public boolean hasTag(TagKey<Biome> tag) { return holder.is(tag); }
            };
            Biome biome = holder.value();
            for (Modification m : MODIFICATIONS) {
                if (!m.applied().contains(biome) && m.predicate().test(context)) {
                    m.applied().add(biome);
                    m.action().accept(context, new Properties(biome.getMobSettings()));
                }
            }
        }
    }

    private record Properties(MobSpawnSettings settings) implements BiomeProperties.Mutable, SpawnProperties.Mutable {
        public SpawnProperties.Mutable getSpawnProperties() { return this; }

        public SpawnProperties.Mutable addSpawn(MobCategory category, MobSpawnSettings.SpawnerData data) {
            settings.addSpawn(category, data);
            return this;
        }
    }
}
