package dev.solbevan.mo_mana.spell;

import dev.solbevan.mo_mana.manipulation.ManaManipulations;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Arcs of mana lightning: a damaging strike, or only the visual of one. */
public final class ManaArcs {

    private ManaArcs() {
    }

    /** A summon's arc from {@code from} to {@code target}, dealing {@code damage}, at its tier ordinal. */
    public static void strike(ServerLevel world, LivingEntity source, LivingEntity target, Vec3 from, double damage,
                              int tierStrength) {
        // tierStrength must be a valid tier ordinal. Anything outside that range throws here,
        // before any effect.
        ManipulationTier tier = ManipulationTier.values()[tierStrength];
        // The size is one more than the ordinal, so a tier-I arc still draws one spark per point.
        draw(world, from, target.getBoundingBox().getCenter(), tierStrength + 1);
        // Goes through SpellEffects.damage, so a dead or non-living target or a zero amount takes
        // no hit.
        SpellEffects.damage(target, ModDamageTypes.source(world, ModDamageTypes.DESTABILIZE, source), damage);
        // Arcs are destabilize's lightning: its jolt follows, lasting by the damage dealt.
        ManaManipulations.DESTABILIZE.afflict(world, source, target,
                SpellMagnitude.fromDamage(damage, ManaManipulations.DESTABILIZE, tier), 1.0);
    }

    /** The visual of an arc between two points (chain hops): sparks along a jagged line, more with size. */
    public static void draw(ServerLevel world, Vec3 from, Vec3 to, int size) {
        for (Vec3 at : CracklingLance.path(from, to, 0.3 * size, world.getGameTime())) {
            // size sparks per path point, spread 0.05 on each axis, with no speed.
            world.sendParticles(ParticleTypes.ELECTRIC_SPARK, at.x, at.y, at.z, size, 0.05, 0.05, 0.05, 0.0);
        }
    }
}
