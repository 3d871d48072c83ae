package dev.solbevan.mo_mana.spell;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Shared pieces of spell effects: damage, area queries, falloff, pushes. */
public final class SpellEffects {

    /** Share of an area effect left at its rim. */
    private static final double RIM_SHARE = 0.5;

    private SpellEffects() {
    }

    public static void damage(Entity target, DamageSource source, double amount) {
        // Zero or negative amounts and non-targets are skipped. The amount is narrowed to float
        // for hurt.
        if (amount > 0.0 && isSpellTarget(target)) {
            target.hurt(source, (float) amount);
        }
    }

    /** Spell targets within {@code radius} of a point, sparing the caster. */
    public static List<Entity> entitiesAround(ServerLevel world, LivingEntity caster, Vec3 at, double radius) {
        // The box is a cheap first cut, and the predicate trims it to a sphere measured to each
        // bounding-box centre. Passing the caster as the excluded entity spares it.
        return world.getEntities(caster, new AABB(at, at).inflate(radius),
                e -> isSpellTarget(e) && distance(at, e) <= radius);
    }

    /** Share of an area effect reaching an entity, by its distance from the centre: 1 there, half at the rim. */
    public static double falloff(Vec3 at, Entity entity, double radius) {
        double d = distance(at, entity);
        // With radius 4 and distance 2 the share is 1 - 0.5 × 2 / 4 = 0.75. Past the rim, or with
        // a radius of zero or less, it is 0, which also avoids dividing by zero.
        return radius <= 0.0 || d > radius ? 0.0 : 1.0 - (1.0 - RIM_SHARE) * d / radius;
    }

    /** Living, alive, not a spectator. */
    public static boolean isSpellTarget(Entity entity) {
        return entity instanceof LivingEntity && entity.isAlive() && !entity.isSpectator();
    }

    /** Pushes an entity away from {@code from}. */
    public static void push(Entity entity, Vec3 from, double horizontal, double lift) {
        // Straight above or below the source the direction normalises to zero: only the lift applies.
        Vec3 flat = new Vec3(entity.getX() - from.x, 0.0, entity.getZ() - from.z).normalize().scale(horizontal);
        entity.push(flat.x, lift, flat.z);
        // Marks the velocity to be sent to clients, so the push is seen at once.
        entity.hurtMarked = true;
    }

    private static double distance(Vec3 at, Entity entity) {
        return at.distanceTo(entity.getBoundingBox().getCenter());
    }
}
