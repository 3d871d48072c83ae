package dev.solbevan.mo_mana.ground;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/** The icy path a frost rush lays ahead of its caster. */
public final class FrostPath {

    /** Blocks between two samples along the path. */
    private static final double STEP = 0.25;
    /** Heights checked from the caster's feet down for each column's surface. */
    private static final int DEPTH = 4;

    private FrostPath() {
    }

    /**
     * A traced path.
     *
     * @param origin      the block at the caster's feet, which the cells are offset from
     * @param cells       the columns the path freezes
     * @param length      blocks the path runs
     * @param speed       blocks the caster dashes per tick
     * @param travelTicks ticks the dash lasts
     */
    public record Path(BlockPos origin, List<SurfaceFlood.Cell> cells, double length, double speed, int travelTicks) {
    }

    /**
     * Walks from {@code start} along the horizontal {@code heading} until {@code length}, a wall at
     * feet or head height, or {@code maxCells} frozen columns; it follows the ground down slopes.
     * The path is {@code width} wide.
     */
    public static Path trace(ServerLevel world, Vec3 start, Vec3 heading, double length, double width,
                             double speed, int maxCells) {
        BlockPos origin = BlockPos.containing(start.x, start.y, start.z);
        List<SurfaceFlood.Cell> cells = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        int feet = origin.getY();
        double reached = 0;
        // Samples every quarter block; stops past length or once maxCells columns are collected.
        for (double along = 0; along <= length && cells.size() < maxCells; along += STEP) {
            Vec3 at = start.add(heading.scale(along));
            int x = Mth.floor(at.x), z = Mth.floor(at.z);
            // A block that stops motion at feet or head height ends the path before this sample
            // counts towards the length.
            if (solid(world, x, feet, z) || solid(world, x, feet + 1, z)) break;
            reached = along;
            // feet follows the ground, so the next search starts from the new level; with no
            // surface within DEPTH it keeps the old height.
            Integer ground = SurfaceFlood.surface(world, x, feet, z, DEPTH);
            if (ground != null) feet = ground;
            // Half-block steps across the width; the epsilon keeps the far edge despite rounding,
            // e.g. width 2 gives -1, -0.5, 0, 0.5, 1.
            for (double side = -width / 2; side <= width / 2 + 1e-9 && cells.size() < maxCells; side += 0.5) {
                // (-heading.z, heading.x) is the heading turned a quarter in the horizontal plane,
                // so side offsets run across the path.
                int cx = Mth.floor(at.x - heading.z * side), cz = Mth.floor(at.z + heading.x * side);
                // Each column is tried once, since neighbouring samples often land in the same
                // one.
                if (!seen.add(SurfaceFlood.column(cx - origin.getX(), cz - origin.getZ()))) continue;
                Integer y = SurfaceFlood.surface(world, cx, feet, cz, DEPTH);
                // A column with no surface within DEPTH of feet is skipped but stays marked as
                // seen.
                if (y != null) cells.add(new SurfaceFlood.Cell(cx - origin.getX(), cz - origin.getZ(), y - origin.getY()));
            }
        }
        // Dash ticks round up, e.g. 10 blocks at 0.75 per tick gives 14; a zero or negative speed
        // gives no ticks.
        return new Path(origin, cells, reached, speed, speed > 0 ? Mth.ceil(reached / speed) : 0);
    }

    private static boolean solid(ServerLevel world, int x, int y, int z) {
        return world.getBlockState(new BlockPos(x, y, z)).blocksMotion();
    }
}
