package dev.solbevan.mo_mana.spell;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Shared pieces of spell effects: damage, area queries, falloff, pushes. */
public final class SpellEffects {

    private static final String NOT_YET = "spell resolution (job 19): not written yet";

    private SpellEffects() {
    }

    public static void damage(Entity target, DamageSource source, double amount) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    /** Spell targets within {@code radius} of a point, sparing the caster. */
    public static List<Entity> entitiesAround(ServerLevel world, LivingEntity caster, Vec3 at, double radius) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    /** Share of an area effect reaching an entity, by its distance from the centre. */
    public static double falloff(Vec3 at, Entity entity, double radius) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    public static boolean isSpellTarget(Entity entity) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    /** Pushes an entity away from {@code from}. */
    public static void push(Entity entity, Vec3 from, double horizontal, double lift) {
        throw new UnsupportedOperationException(NOT_YET);
    }
}
