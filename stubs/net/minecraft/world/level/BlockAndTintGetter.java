// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.BlockAndTintGetter (plain; only what mo' mana and the host call).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockAndTintGetter {
    BlockState getBlockState(BlockPos pos);
}
