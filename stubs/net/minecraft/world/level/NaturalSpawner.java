// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.NaturalSpawner (plain; only what mo' mana and the host call).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;

import org.jetbrains.annotations.Nullable;

public final class NaturalSpawner {
    private NaturalSpawner() {}

    public record Result(@Nullable Entity entity, String reason) {
        public boolean spawned() { return entity != null; }
    }

    public static Result spawnAt(ServerLevel level, EntityType<?> type, BlockPos pos) {
        MobCategory category = type.getCategory();
        boolean listed = level.getBiome(pos).value().getMobSettings().getMobs(category).unwrap().stream()
                .anyMatch(data -> data.type == type);
        if (!listed) return new Result(null, "the biome has no " + category.getName() + " spawn entry for it");
        if (category == MobCategory.MONSTER && level.getDifficulty() == 0) return new Result(null, "the difficulty is peaceful");
        for (ServerPlayer player : level.players()) {
            if (player.distanceToSqr(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5) < 24.0 * 24.0) {
                return new Result(null, "a player is within 24 blocks");
            }
        }
        if (!SpawnPlacements.isSpawnPositionOk(type, level, pos)) return new Result(null, "the position does not fit its placement");
        if (!rules(type, level, pos)) return new Result(null, "its spawn rules refused");
        Entity entity = type.spawn(level, pos, MobSpawnType.NATURAL);
        return entity == null ? new Result(null, "it could not be created") : new Result(entity, "spawned");
    }

    private static <T extends Entity> boolean rules(EntityType<T> type, ServerLevel level, BlockPos pos) {
        return SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, pos, level.random);
    }
}
