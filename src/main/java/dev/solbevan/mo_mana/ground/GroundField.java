package dev.solbevan.mo_mana.ground;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * One ground field: cells spread over the surface from an origin, each arriving and expiring at
 * its own tick counted from the field's start.
 */
public final class GroundField {

    private static final String NOT_YET = "ground effects (job 21): not written yet";

    private GroundField() {
    }

    public GroundEffectType type() {
        throw new UnsupportedOperationException(NOT_YET);
    }

    public Vec3 center() {
        throw new UnsupportedOperationException(NOT_YET);
    }

    public double radius() {
        throw new UnsupportedOperationException(NOT_YET);
    }

    public BlockPos origin() {
        throw new UnsupportedOperationException(NOT_YET);
    }

    public long startTick() {
        throw new UnsupportedOperationException(NOT_YET);
    }

    public boolean isExpired(long now) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    public List<SurfaceFlood.Cell> cells() {
        throw new UnsupportedOperationException(NOT_YET);
    }

    /** Ticks after the start at which the cell is reached. */
    public int arrivalTick(SurfaceFlood.Cell cell) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    /** Ticks after the start at which the cell is gone. */
    public int expiryTick(SurfaceFlood.Cell cell) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    /** Whether the field may harm this entity at this position now; throttles harm per entity. */
    public boolean canHarm(long gameTime, Vec3 pos, UUID entity) {
        throw new UnsupportedOperationException(NOT_YET);
    }
}
