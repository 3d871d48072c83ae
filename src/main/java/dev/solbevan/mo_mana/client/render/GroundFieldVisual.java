package dev.solbevan.mo_mana.client.render;

import net.minecraft.client.multiplayer.ClientLevel;

/** The client's view of ground fields, fed by GroundEffectS2CPayload. */
public final class GroundFieldVisual {

    private GroundFieldVisual() {
    }

    /** Height of the field cover at column (x, z) above {@code feetY}; 0 for bare ground. */
    public static double coverHeight(ClientLevel world, int x, int z, double feetY) {
        throw new UnsupportedOperationException("ground effects (job 21): not written yet");
    }
}
