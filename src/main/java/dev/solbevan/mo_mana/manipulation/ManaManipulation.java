package dev.solbevan.mo_mana.manipulation;

import dev.solbevan.mo_mana.casting.SpellContext;
import dev.solbevan.mo_mana.entity.SpellProjectileEntity;
import dev.solbevan.mo_mana.spell.SpellMagnitude;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * One of the seven elemental effects a rune carries: what it does to entities and the world,
 * its lingering affliction, and its impact and trail visuals.
 */
public interface ManaManipulation {

    /** {@code mo_mana:<school>}, e.g. {@code mo_mana:ignite}. */
    ResourceLocation id();

    /** Scales the mana bill of a cast: the charge is the commitment times this. */
    double manaCostMultiplier();

    /** What the manipulation does, as a verb ("Ignite", "Extract", ...). */
    Component verb();

    /**
     * The particle drawn along a spell's path; the schools here reuse it for the impact burst.
     */
    ParticleOptions trailParticle();

    /** A spell striking an entity; {@code share} scales reach and strength (1 for a direct hit). */
    void affectEntity(SpellContext context, Entity target, double power, double share);

    /** Puts this manipulation's lingering affliction on a target. */
    void afflict(ServerLevel world, Entity source, Entity target, SpellMagnitude magnitude, double share);

    /**
     * Changes the world around a landing point; in the schools here a radius of zero or less
     * changes nothing.
     */
    void affectWorld(SpellContext context, Vec3 at, double radius, double power);

    /**
     * A projectile landing at the given point; the schools here treat it exactly like affectWorld.
     */
    void affectProjectileImpact(SpellContext context, SpellProjectileEntity projectile, Vec3 at, double radius, double power);

    /**
     * The visuals of a spell landing, sent from the server to nearby players.
     */
    void spawnImpact(SpellContext context, Vec3 at, double radius, double power);

    /**
     * One step of a projectile's trail, drawn as it flies.
     */
    void spawnTrail(ServerLevel world, Vec3 at, double power);
}
