package dev.solbevan.mo_mana.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** The lingering afflictions manipulations leave on entities (ignite's burn, destabilize's jitter, ...). */
public final class ManaAfflictions {

    private ManaAfflictions() {
    }

    public static void apply(Entity target, ResourceLocation manipulationId, int ticks, int amplifier) {
        throw new UnsupportedOperationException("spell resolution (job 19): not written yet");
    }
}
