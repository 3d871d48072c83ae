// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.SpawnPlacementType (plain; only what mo' mana and the host call).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import org.jetbrains.annotations.Nullable;

public interface SpawnPlacementType {
    boolean isSpawnPositionOk(LevelAccessor level, BlockPos pos, @Nullable EntityType<?> type);
}
