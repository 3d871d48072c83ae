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

    private static @Nullable Vec3 find(PathfinderMob mob, int horizontal, int vertical, @Nullable Vec3 away) {
        RandomSource random = mob.getRandom();
        Vec3 best = null;
        float bestValue = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < 10; i++) {
            int dx = random.nextInt(2 * horizontal + 1) - horizontal;
            int dz = random.nextInt(2 * horizontal + 1) - horizontal;
            if (away != null && dx * away.x + dz * away.z < 0) {
                dx = -dx;
                dz = -dz;
            }
            if (dx == 0 && dz == 0) continue;
            int x = mob.blockPosition().getX() + dx, z = mob.blockPosition().getZ() + dz;
            int y = mob.level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            if (Math.abs(y - mob.getY()) > vertical) continue;
            BlockPos pos = new BlockPos(x, y, z);
            float value = mob.getWalkTargetValue(pos);
            if (value > bestValue) {
                bestValue = value;
                best = Vec3.atBottomCenterOf(pos);
            }
        }
        return best;
    }
}
