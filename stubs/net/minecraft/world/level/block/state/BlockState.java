// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.BlockState (plain; only what mo' mana and the host call).
package net.minecraft.world.level.block.state;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    /**
     * Holds only its block, with no property values, unlike Minecraft's block states.
     */
    public BlockState(Block block) { this.block = block; }

    public boolean is(Block other) { return block == other; }
    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.wrapAsHolder(block).is(tag); }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean blocksMotion() { return block.hasCollision(); }
    public boolean liquid() { return block.isLiquid(); }
}
