// Stand-in for Architectury's dev.architectury.registry.level.entity.SpawnPlacementsRegistry (plain; only what mo' mana and the host call).
package dev.architectury.registry.level.entity;

import dev.architectury.registry.registries.RegistrySupplier;
import java.util.function.Supplier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;

public final class SpawnPlacementsRegistry {
    private SpawnPlacementsRegistry() {}

    public static <T extends Mob> void register(Supplier<? extends EntityType<T>> type, SpawnPlacementType placement,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate) {
        Runnable apply = () -> SpawnPlacements.register(type.get(), placement, heightmap, predicate);
        if (type instanceof RegistrySupplier<?> rs && !rs.isPresent()) rs.listen(v -> apply.run());
        else apply.run();
    }
}
