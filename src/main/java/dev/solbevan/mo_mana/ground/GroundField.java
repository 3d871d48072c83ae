package dev.solbevan.mo_mana.ground;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * One ground field: cells spread over the surface from an origin, each arriving and expiring at
 * its own tick counted from the field's start.
 */
public final class GroundField {

    /** Least ticks between two harms of one entity by one field. */
    private static final int HARM_INTERVAL_TICKS = 10;
    /** How far feet may be from a cell's surface and still stand on it. */
    private static final double STANDING_TOLERANCE = 0.5;

    private final GroundEffectType type;
    private final Vec3 center;
    private final double radius;
    private final BlockPos origin;
    private final long startTick;
    private final List<SurfaceFlood.Cell> cells;
    private final int durationTicks;
    /**
     * Column key to cell; a repeated column keeps the last cell.
     */
    private final Map<Long, SurfaceFlood.Cell> byColumn = new HashMap<>();
    /**
     * Last harm tick per entity; entries stay as long as the field does.
     */
    private final Map<UUID, Long> lastHarm = new HashMap<>();
    /**
     * Ticks after the start when the last cell expires; zero when there are no cells, so such a
     * field is expired at once.
     */
    private final int lastExpiry;

    /** Each cell lasts {@code durationTicks} from its arrival. */
    public GroundField(GroundEffectType type, Vec3 center, double radius, BlockPos origin, long startTick,
                       List<SurfaceFlood.Cell> cells, int durationTicks) {
        this.type = type;
        this.center = center;
        this.radius = radius;
        this.origin = origin;
        this.startTick = startTick;
        // Copied so the field's cells cannot change after construction; a null cell throws here.
        this.cells = List.copyOf(cells);
        this.durationTicks = durationTicks;
        int last = 0;
        for (SurfaceFlood.Cell cell : this.cells) {
            byColumn.put(SurfaceFlood.column(cell.dx(), cell.dz()), cell);
            last = Math.max(last, expiryTick(cell));
        }
        this.lastExpiry = last;
    }

    public GroundEffectType type() {
        return type;
    }

    public Vec3 center() {
        return center;
    }

    public double radius() {
        return radius;
    }

    public BlockPos origin() {
        return origin;
    }

    public long startTick() {
        return startTick;
    }

    /** Gone once its last cell is. */
    public boolean isExpired(long now) {
        // Expired once the age reaches lastExpiry, e.g. start 100 and lastExpiry 40 means expired
        // from tick 140.
        return now - startTick >= lastExpiry;
    }

    public List<SurfaceFlood.Cell> cells() {
        return cells;
    }

    /** Ticks after the start at which the cell is reached. */
    public int arrivalTick(SurfaceFlood.Cell cell) {
        // Horizontal distance to the origin over the spread speed, truncated: a cell at (3, 4) is
        // 5 blocks out and arrives at tick 1.
        return (int) (Math.hypot(cell.dx(), cell.dz()) / SurfaceFlood.SPREAD_PER_TICK);
    }

    /** Ticks after the start at which the cell is gone. */
    public int expiryTick(SurfaceFlood.Cell cell) {
        return arrivalTick(cell) + durationTicks;
    }

    /** Whether feet at this position stand on a cell of this field that has arrived and not expired. */
    public boolean covers(long now, Vec3 pos) {
        // Feet columns are taken relative to the origin, the same way the cells were keyed.
        SurfaceFlood.Cell cell = byColumn.get(SurfaceFlood.column(Mth.floor(pos.x) - origin.getX(), Mth.floor(pos.z) - origin.getZ()));
        long age = now - startTick;
        // Arrival is inclusive and expiry exclusive; feet within half a block of the cell's
        // surface height count as standing on it.
        return cell != null && age >= arrivalTick(cell) && age < expiryTick(cell)
                && Math.abs(pos.y - origin.getY() - cell.surfaceYOffset()) <= STANDING_TOLERANCE;
    }

    /** Whether the field may harm this entity at this position now; throttles harm per entity. */
    public boolean canHarm(long gameTime, Vec3 pos, UUID entity) {
        if (!covers(gameTime, pos)) return false;
        Long last = lastHarm.get(entity);
        // Refused within HARM_INTERVAL_TICKS of the last harm, e.g. harmed at 100 means the next
        // harm is allowed at 110.
        if (last != null && gameTime - last < HARM_INTERVAL_TICKS) return false;
        // Recorded only when harm is allowed, so a refused check does not extend the wait.
        lastHarm.put(entity, gameTime);
        return true;
    }
}
