package dev.solbevan.mo_mana.ground;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** Spreads a field's cells across the terrain surface. */
public final class SurfaceFlood {

    /** Blocks the front of a field advances per tick; a cell arrives when the front reaches it. */
    public static final double SPREAD_PER_TICK = 3.0;
    /** Heights checked below a point for its surface: a spell bursting in the air still floods the ground below. */
    private static final int REACH_DOWN = 5;
    /** Heights checked from a block above a flooded neighbour down: a step up, level, or two steps down. */
    private static final int STEP = 4;
    /**
     * Four edge neighbours only; the flood never steps diagonally.
     */
    private static final int[][] SIDES = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};

    private SurfaceFlood() {
    }

    /**
     * A column of a field, offset from its origin block.
     *
     * @param surfaceYOffset height of the surface above the origin's y
     */
    public record Cell(int dx, int dz, double surfaceYOffset) {
    }

    /** The flooded cells, nearest first, around the surface block under the centre. */
    public record Flood(BlockPos origin, List<Cell> cells) {
    }

    /**
     * Floods the surface under {@code center} out to {@code radius}: a column joins when a flooded
     * neighbour's surface is within a step of its own, so walls and cliffs stop the flood. Null when
     * there is no surface within reach below the centre.
     */
    @Nullable
    public static Flood flood(ServerLevel world, Vec3 center, double radius, int maxCells) {
        int x0 = Mth.floor(center.x), z0 = Mth.floor(center.z);
        // The search starts one block above the centre's block, so a centre resting on the surface
        // still finds it.
        Integer y0 = surface(world, x0, Mth.floor(center.y) + 1, z0, REACH_DOWN);
        // No surface or no room for cells gives no flood.
        if (y0 == null || maxCells <= 0) return null;
        List<Cell> cells = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        queue.add(new int[]{0, 0, y0});
        // Columns are marked seen when queued, not when visited, so none is queued twice.
        seen.add(column(0, 0));
        // Breadth-first, so cells come out nearest in steps first; it stops at maxCells even with
        // columns still queued.
        while (!queue.isEmpty() && cells.size() < maxCells) {
            int[] at = queue.poll();
            cells.add(new Cell(at[0], at[1], at[2] - y0));
            for (int[] side : SIDES) {
                int dx = at[0] + side[0], dz = at[1] + side[1];
                // Offset from the centre to the neighbour column's middle; a column whose middle
                // lies outside the radius is left out.
                double ox = x0 + dx + 0.5 - center.x, oz = z0 + dz + 0.5 - center.z;
                if (ox * ox + oz * oz > radius * radius || seen.contains(column(dx, dz))) continue;
                // Searched from one above the current surface down STEP heights: one step up,
                // level, or up to two steps down.
                Integer y = surface(world, x0 + dx, at[2] + 1, z0 + dz, STEP);
                // An unreachable column is not marked seen, so another neighbour may still reach
                // it.
                if (y == null) continue;
                seen.add(column(dx, dz));
                queue.add(new int[]{dx, dz, y});
            }
        }
        // The origin is the centre's column at its surface height; every cell offset is relative
        // to it.
        return new Flood(new BlockPos(x0, y0, z0), cells);
    }

    /** The highest of {@code depth} heights from {@code top} down that is free above a solid block, or null. */
    @Nullable
    static Integer surface(ServerLevel world, int x, int top, int z, int depth) {
        // Tries top down to top - depth + 1, e.g. top 10 and depth 4 tries 10, 9, 8 and 7.
        for (int y = top; y > top - depth; y--) {
            if (!world.getBlockState(new BlockPos(x, y, z)).blocksMotion()
                    && world.getBlockState(new BlockPos(x, y - 1, z)).blocksMotion()) return y;
        }
        return null;
    }

    /** A column offset as one key. */
    static long column(int dx, int dz) {
        // dx fills the high 32 bits and dz the low 32; the mask keeps a negative dz from setting
        // the high bits.
        return ((long) dx << 32) ^ (dz & 0xFFFFFFFFL);
    }
}
