package dev.solbevan.mo_mana.form;

import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.entity.Summons;
import dev.solbevan.mo_mana.casting.SpellComposition;
import dev.solbevan.mo_mana.casting.SpellContext;
import dev.solbevan.mo_mana.entity.SpellProjectileEntity;
import dev.solbevan.mo_mana.manipulation.ManaManipulation;
import dev.solbevan.mo_mana.sound.SpellSounds;
import dev.solbevan.mo_mana.spell.SpellEffects;
import dev.solbevan.mo_mana.spell.SpellScaling;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** The forms a spell can take. SpellFormRegistry registers exactly these. */
public final class SpellForms {

    /** Radii in blocks at area 1. */
    private static final double IMPACT_RADIUS = 1.5;
    private static final double BLAST_RADIUS = 2.5;
    private static final double NOVA_RADIUS = 3.5;
    /** A launched projectile's drop per tick and its lifetime, the entity's own defaults. */
    public static final double GRAVITY = 0.03;
    public static final int LIFETIME_TICKS = 120;

    /** Flies from the caster and affects what it hits (also the staff quick-cast). */
    public static final SpellForm PROJECTILE = new Form("projectile", context -> fly(context, projectile -> { }));
    /** Bursts at the target point (wizards at middle range). */
    public static final SpellForm BLAST = new Form("blast", context -> burst(context, context.targetPosition(), BLAST_RADIUS));
    /** Bursts around the caster (wizards up close). */
    public static final SpellForm NOVA = new Form("nova", context -> burst(context, middle(context.caster()), NOVA_RADIUS));

    /** Conjures a summon of the rune's school above the caster (ConjuredEntity.conjureFrom). */
    public static final SpellForm CONJURE = new Form("conjure", Summons::conjure);

    /**
     * These are the only forms SpellFormRegistry knows, in this order; a form left out here is
     * never found by id.
     */
    public static final List<SpellForm> ALL = List.of(PROJECTILE, BLAST, NOVA, CONJURE);

    private SpellForms() {
    }

    /** A spell projectile from the caster's eyes, flying along the aim at the speed the force gives, set to a mode. */
    public static boolean fly(SpellContext context, Consumer<SpellProjectileEntity> mode) {
        // The aim direction, scaled by the speed the force gives, is the launch velocity.
        return launch(context, context.origin(),
                context.direction().scale(SpellScaling.projectileSpeed(context.force())), GRAVITY, LIFETIME_TICKS, mode);
    }

    /** A spell projectile of the cast's rune and power from a point, at a velocity, set to a mode. */
    public static boolean launch(SpellContext context, Vec3 from, Vec3 velocity, double gravity, int lifetime,
                                 Consumer<SpellProjectileEntity> mode) {
        SpellComposition composition = context.composition();
        double power = context.magnitude().power();
        // The impact radius grows with the spell's area, starting from IMPACT_RADIUS.
        double radius = SpellScaling.radius(context.area(), IMPACT_RADIUS);
        SpellProjectileEntity projectile = SpellProjectileEntity.create(context.world(), context.caster(),
                composition.manipulationRune(), power, radius);
        projectile.configure(composition, power, radius, gravity, lifetime);
        projectile.setPos(from.x, from.y, from.z);
        projectile.setDeltaMovement(velocity);
        // The mode runs after position and velocity are set, so it can override either before the
        // entity joins the world.
        mode.accept(projectile);
        // The cast sound plays at the cast origin, not at the launch point, even when the two
        // differ.
        SpellSounds.cast(context.world(), context.origin(), composition.manipulation(), composition.tier());
        // True only when the world accepted the entity; the sound has played either way.
        return context.world().addFreshEntity(projectile);
    }

    /** Strikes everything within the radius of a point, less towards the rim, then marks the ground. */
    private static boolean burst(SpellContext context, Vec3 at, double baseRadius) {
        ManaManipulation manipulation = context.composition().manipulation();
        double radius = SpellScaling.radius(context.area(), baseRadius);
        double power = context.magnitude().power();
        SpellSounds.cast(context.world(), context.origin(), manipulation, context.composition().tier());
        for (Entity target : SpellEffects.entitiesAround(context.world(), context.caster(), at, radius)) {
            // The falloff weakens the effect with the target's distance from the burst point.
            manipulation.affectEntity(context, target, power, SpellEffects.falloff(at, target, radius));
        }
        // The world is changed only after every entity is struck, so entity effects see the
        // terrain as it was.
        manipulation.affectWorld(context, at, radius, power);
        manipulation.spawnImpact(context, at, radius, power);
        SpellSounds.impact(context.world(), at, manipulation, context.composition().tier());
        // A burst always counts as cast, even when nothing was in range.
        return true;
    }

    private static Vec3 middle(LivingEntity entity) {
        // Half the bounding-box height above the feet, so a nova centres on the body rather than
        // the ground.
        return entity.position().add(0.0, entity.getBbHeight() * 0.5, 0.0);
    }

    /**
     * caster is the form's behaviour, not an entity; the id is the path under the mod's namespace.
     */
    private record Form(String path, Predicate<SpellContext> caster) implements SpellForm {

        @Override
        public ResourceLocation id() {
            return MoMana.id(path);
        }

        @Override
        public boolean cast(SpellContext context) {
            return caster.test(context);
        }

        @Override
        public String toString() {
            // The bare path, without the namespace.
            return path;
        }
    }
}
