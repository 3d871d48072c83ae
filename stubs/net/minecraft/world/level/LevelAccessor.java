// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.LevelAccessor (plain; only what mo' mana and the host call).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelAccessor extends BlockAndTintGetter {
    Holder<Biome> getBiome(BlockPos pos);
    RandomSource getRandom();
    DifficultyInstance getCurrentDifficultyAt(BlockPos pos);
    int getHeight(Heightmap.Types type, int x, int z);
    boolean setBlock(BlockPos pos, BlockState state, int flags);
}
