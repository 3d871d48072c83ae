// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.BlockHitResult (plain; only what mo' mana and the host call).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;
    private final boolean miss;
    private final boolean inside;

    public BlockHitResult(Vec3 location, BlockPos blockPos, boolean inside) { this(false, location, blockPos, inside); }

    private BlockHitResult(boolean miss, Vec3 location, BlockPos blockPos, boolean inside) {
        super(location);
        this.miss = miss;
        this.blockPos = blockPos;
        this.inside = inside;
    }

    public static BlockHitResult miss(Vec3 location, BlockPos pos) { return new BlockHitResult(true, location, pos, false); }

    public BlockPos getBlockPos() { return blockPos; }
    public boolean isInside() { return inside; }
    @Override public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
    @Override public String toString() { return getType() + " " + blockPos + " at " + location; }
}
