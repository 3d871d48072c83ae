package dev.solbevan.mo_mana.client.render;

import dev.solbevan.mo_mana.network.GroundEffectS2CPayload;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.multiplayer.ClientLevel;

/** The client's view of ground fields, fed by GroundEffectS2CPayload. */
public final class GroundFieldVisual {

    /** Thickness of the sheet a field lays over the surface. */
    private static final double LAYER = 1.0 / 16.0;

    private static final List<GroundEffectS2CPayload> FIELDS = new CopyOnWriteArrayList<>();

    private GroundFieldVisual() {
    }

    public static void accept(GroundEffectS2CPayload field) {
        FIELDS.add(field);
    }

    /** Height of the field cover at column (x, z) above {@code feetY}; 0 for bare ground. Forgets expired fields. */
    public static double coverHeight(ClientLevel world, int x, int z, double feetY) {
        long now = world.getGameTime();
        // A field is dropped only once every cell has expired; a field with no cells is dropped at
        // once, because allMatch on an empty list is true.
        FIELDS.removeIf(f -> f.cells().stream().allMatch(c -> now >= f.startTick() + c.expiryTick()));
        double cover = 0.0;
        for (GroundEffectS2CPayload field : FIELDS) {
            for (GroundEffectS2CPayload.Cell cell : field.cells()) {
                // A cell covers its column from its arrival until its expiry.
                if (now >= field.startTick() + cell.arrivalTick() && now < field.startTick() + cell.expiryTick()
                        && field.origin().getX() + cell.dx() == x && field.origin().getZ() + cell.dz() == z) {
                    // Origin y 64, offset 0 and feet at 64 give 0.0625. Surfaces below the feet
                    // give negative values, which lose to the starting 0.
                    cover = Math.max(cover, field.origin().getY() + cell.surfaceYOffset() + LAYER - feetY);
                }
            }
        }
        return cover;
    }
}
