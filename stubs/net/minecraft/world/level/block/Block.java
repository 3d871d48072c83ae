// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.Block (plain; only what mo' mana and the host call).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final boolean solid, liquid;
    private final BlockState defaultState = new BlockState(this);

    /**
     * Minecraft builds blocks from a properties object, not two flags.
     */
    public Block(boolean solid, boolean liquid) {
        this.solid = solid;
        this.liquid = liquid;
    }

    public BlockState defaultBlockState() { return defaultState; }
    public boolean hasCollision() { return solid; }
    public boolean isLiquid() { return liquid; }
}
