// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.NaturalSpawner (plain; only what mo' mana and the host call).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;

import org.jetbrains.annotations.Nullable;

// One natural spawn attempt at a chosen spot: the biome must list the type, and its placement and spawn rules pass.
public final class NaturalSpawner {
    private NaturalSpawner() {}

    public static <T extends Entity> @Nullable T spawnAt(ServerLevel level, EntityType<T> type, BlockPos pos) {
        boolean ok = level.getBiome(pos).value().getMobSettings().getMobs(type.getCategory()).unwrap().stream().anyMatch(d -> d.type == type)
                && SpawnPlacements.isSpawnPositionOk(type, level, pos)
                && SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, pos, level.random);
        return ok ? type.spawn(level, pos, MobSpawnType.NATURAL) : null;
    }
}
