// Stand-in for Minecraft 1.21.1's net.minecraft.core.BlockPos (plain; only what mo' mana and the host call).
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public static BlockPos containing(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public BlockPos above() { return new BlockPos(getX(), getY() + 1, getZ()); }
    public BlockPos below() { return new BlockPos(getX(), getY() - 1, getZ()); }
}
