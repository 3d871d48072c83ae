// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.BlockHitResult (plain; only what mo' mana and the host call).
package net.minecraft.world.phys;

/**
 * Carries no face or block position, unlike Minecraft's.
 */
public class BlockHitResult extends HitResult {
    private final boolean miss;

    public BlockHitResult(Vec3 location, boolean miss) {
        super(location);
        this.miss = miss;
    }

    @Override public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
