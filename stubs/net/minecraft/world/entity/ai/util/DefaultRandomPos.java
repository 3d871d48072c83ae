// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.util.DefaultRandomPos (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public final class DefaultRandomPos {
    private DefaultRandomPos() {}

    public static @Nullable Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) { return find(mob, horizontal, vertical, null); }

    public static @Nullable Vec3 getPosAway(PathfinderMob mob, int horizontal, int vertical, Vec3 avoid) {
        return find(mob, horizontal, vertical, mob.position().subtract(avoid));
    }

    /**
     * The real helper scores its ten candidates by walk target value and skips restricted or
     * unwalkable spots; this one returns the first heightmap column within vertical reach.
     */
    private static @Nullable Vec3 find(PathfinderMob mob, int horizontal, int vertical, @Nullable Vec3 away) {
        RandomSource random = mob.getRandom();
        for (int i = 0; i < 10; i++) {
            int dx = random.nextInt(2 * horizontal + 1) - horizontal, dz = random.nextInt(2 * horizontal + 1) - horizontal;
            if (away != null && dx * away.x + dz * away.z < 0) {
                dx = -dx;
                dz = -dz;
            }
            int x = mob.blockPosition().getX() + dx, z = mob.blockPosition().getZ() + dz;
            int y = mob.level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            if ((dx != 0 || dz != 0) && Math.abs(y - mob.getY()) <= vertical) return Vec3.atBottomCenterOf(new BlockPos(x, y, z));
        }
        return null;
    }
}
