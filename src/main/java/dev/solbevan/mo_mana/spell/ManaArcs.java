package dev.solbevan.mo_mana.spell;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Arcs of mana lightning: a damaging strike, or only the visual of one. */
public final class ManaArcs {

    private ManaArcs() {
    }

    /** A summon's arc from {@code from} to {@code target}, dealing {@code damage}. */
    public static void strike(ServerLevel world, LivingEntity source, LivingEntity target, Vec3 from, double damage,
                              int tierStrength) {
        throw new UnsupportedOperationException("conjured summons (job 24): not written yet");
    }

    /** The visual of an arc between two points (chain hops). */
    public static void draw(ServerLevel world, Vec3 from, Vec3 to, int size) {
        throw new UnsupportedOperationException("projectile modes (job 20): not written yet");
    }
}
