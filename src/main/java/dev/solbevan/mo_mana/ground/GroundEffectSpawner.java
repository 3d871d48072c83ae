package dev.solbevan.mo_mana.ground;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Creates ground fields and tells clients about them. */
public final class GroundEffectSpawner {

    private GroundEffectSpawner() {
    }

    public static void frostPath(ServerLevel world, FrostPath.Path path, int durationTicks, LivingEntity caster) {
        throw new UnsupportedOperationException("ground effects (job 21): not written yet");
    }

    public static void ground(ServerLevel world, Vec3 center, double radius, int durationTicks, GroundEffectType type) {
        throw new UnsupportedOperationException("ground effects (job 21): not written yet");
    }
}
