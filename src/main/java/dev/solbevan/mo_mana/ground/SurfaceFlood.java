package dev.solbevan.mo_mana.ground;

/** Spreads a field's cells across the terrain surface. */
public final class SurfaceFlood {

    private SurfaceFlood() {
    }

    /**
     * A column of a field, offset from its origin block.
     *
     * @param surfaceYOffset height of the surface above the origin's y
     */
    public record Cell(int dx, int dz, double surfaceYOffset) {
    }
}
