package dev.solbevan.mo_mana.ground;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/** The icy path a frost rush lays ahead of its caster. */
public final class FrostPath {

    private FrostPath() {
    }

    /**
     * A traced path.
     *
     * @param length      blocks the path runs
     * @param speed       blocks the caster dashes per tick
     * @param travelTicks ticks the dash lasts
     */
    public record Path(double length, double speed, int travelTicks) {
    }

    public static Path trace(ServerLevel world, Vec3 start, Vec3 heading, double length, double width,
                             double speed, int maxCells) {
        throw new UnsupportedOperationException("ground effects (job 21): not written yet");
    }
}
