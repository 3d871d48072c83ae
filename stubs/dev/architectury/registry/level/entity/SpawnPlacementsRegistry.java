// Stand-in for Architectury's dev.architectury.registry.level.entity.SpawnPlacementsRegistry (plain; only what mo' mana and the host call).
package dev.architectury.registry.level.entity;

import dev.architectury.registry.registries.*;
import java.util.function.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.levelgen.*;

public final class SpawnPlacementsRegistry {
    public static <T extends Mob> void register(Supplier<? extends EntityType<T>> type, SpawnPlacementType placement,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate) {
        ((RegistrySupplier<? extends EntityType<T>>) type).listen(t -> SpawnPlacements.register(t, placement, heightmap, predicate));
    }
}
