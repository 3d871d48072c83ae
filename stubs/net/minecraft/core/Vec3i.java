// Stand-in for Minecraft 1.21.1's net.minecraft.core.Vec3i (plain; only what mo' mana and the host call).
package net.minecraft.core;

public class Vec3i {
    private final int x, y, z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public boolean equals(Object o) { return o instanceof Vec3i v && x == v.x && y == v.y && z == v.z; }
    public int hashCode() { return (y + z * 31) * 31 + x; }
    /**
     * Prints [x, y, z], while the game prints Name{x=.., y=.., z=..}.
     */
    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
