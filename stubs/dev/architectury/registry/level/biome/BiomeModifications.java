// Stand-in for Architectury's dev.architectury.registry.level.biome.BiomeModifications (plain; only what mo' mana and the host call).
package dev.architectury.registry.level.biome;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.*;

public final class BiomeModifications {
    private record Modification(Predicate<BiomeContext> predicate, BiConsumer<BiomeContext, Properties> action, Set<Biome> applied) {}

    private static final List<Modification> MODIFICATIONS = new ArrayList<>();

    public interface BiomeContext { boolean hasTag(TagKey<Biome> tag); }

    public record Properties(MobSpawnSettings settings) {
        public Properties getSpawnProperties() { return this; }

        public Properties addSpawn(MobCategory category, MobSpawnSettings.SpawnerData data) {
            settings.addSpawn(category, data);
            return this;
        }
    }

    public static void addProperties(Predicate<BiomeContext> predicate, BiConsumer<BiomeContext, Properties> action) {
        MODIFICATIONS.add(new Modification(predicate, action, new HashSet<>()));
    }

    /**
     * Stub-only entry point: modifications run when this is called, each at most once per biome,
     * whereas Architectury applies them through the platform's biome loading.
     */
    public static void applyAll(Iterable<? extends Holder<Biome>> biomes) {
        for (Holder<Biome> holder : biomes) {
            BiomeContext context = holder::is;
            for (Modification m : MODIFICATIONS)
                if (m.predicate().test(context) && m.applied().add(holder.value())) m.action().accept(context, new Properties(holder.value().getMobSettings()));
        }
    }
}
