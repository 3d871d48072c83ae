package dev.solbevan.mo_mana.spell;

import dev.solbevan.mo_mana.casting.SpellContext;
import dev.solbevan.mo_mana.entity.SpellProjectileEntity;
import dev.solbevan.mo_mana.form.SpellForms;
import dev.solbevan.mo_mana.rune.RuneDefinitions;

import net.minecraft.world.phys.Vec3;

/** The signature casts: rune and form pairs with a behaviour of their own (the '*' in /mo_mana spells). */
public final class SignatureSpells {

    /** The meteor starts this far above its target point. */
    private static final double METEOR_HEIGHT = 12.0;
    /** Chain hop reach in blocks. */
    private static final double CHAIN_RANGE = 6.0;
    /** Wave width in blocks at area 1, and how long it runs. */
    private static final double WAVE_WIDTH = 3.0;
    private static final int WAVE_TICKS = 20;
    private static final int EMBED_TICKS_PER_TIER = 40;
    private static final int EMBED_PULSE = 10;
    /**
     * Pierces at tier II. The tier-III annihilator gets twice this, 4.
     */
    private static final int PIERCE_PER_TIER = 2;

    private SignatureSpells() {
    }

    /**
     * Run once during setup, before any cast looks these up. A later registration for the same
     * rune and form replaces the one made here.
     */
    public static void register() {
        // Condense nova: the frost rush starts where its caster stands, launches nothing and ignores
        // the target point; its length is an area radius, as a nova's burst is.
        SpellBehaviourRegistry.register(RuneDefinitions.CONDENSE, SpellForms.NOVA, FrostRush::cast);
        // Ignite blast: a meteor falls on the target point and explodes, harder by tier.
        SpellBehaviourRegistry.register(RuneDefinitions.IGNITE, SpellForms.BLAST, c -> SpellForms.launch(c,
                c.targetPosition().add(0.0, METEOR_HEIGHT, 0.0), new Vec3(0.0, -speed(c), 0.0), SpellForms.GRAVITY,
                SpellForms.LIFETIME_TICKS, p -> {
                    p.setMeteor(true);
                    p.setExplosionPower(1.0f + tier(c));
                }));
        // Destabilize blast: the crackling lance, one instant strike from the caster to the target,
        // gone when its fade ends.
        SpellBehaviourRegistry.register(RuneDefinitions.DESTABILIZE, SpellForms.BLAST, c -> SpellForms.launch(c, c.origin(),
                Vec3.ZERO, 0.0, SpellProjectileEntity.CRACKLING_LINGER_DURATION, p -> p.setCracklingLance(
                        c.targetPosition().subtract(c.origin()), (int) c.world().getRandom().nextLong())));
        // Destabilize projectile: chain lightning, one more hop per tier.
        SpellBehaviourRegistry.register(RuneDefinitions.DESTABILIZE, SpellForms.PROJECTILE,
                c -> SpellForms.fly(c, p -> p.setChain(2 + tier(c), CHAIN_RANGE)));
        // Extract projectile: embeds in its host and pulses, longer by tier.
        SpellBehaviourRegistry.register(RuneDefinitions.EXTRACT, SpellForms.PROJECTILE,
                c -> SpellForms.fly(c, p -> p.setEmbed(EMBED_TICKS_PER_TIER * (1 + tier(c)), EMBED_PULSE)));
        // Condense projectile: a dripstone that impales the first mob and pins it where it lands.
        SpellBehaviourRegistry.register(RuneDefinitions.CONDENSE, SpellForms.PROJECTILE,
                c -> SpellForms.fly(c, p -> p.setImpaling(true)));
        // Mobilize projectile: takes its caster along until it lands.
        SpellBehaviourRegistry.register(RuneDefinitions.MOBILIZE, SpellForms.PROJECTILE,
                c -> SpellForms.fly(c, p -> p.setCarriesCaster(true)));
        // Liquefy projectile: a wave along the ground the caster faces, from the feet up.
        SpellBehaviourRegistry.register(RuneDefinitions.LIQUEFY, SpellForms.PROJECTILE, c -> SpellForms.launch(c,
                c.caster().position().add(0.0, 1.0, 0.0),
                Vec3.directionFromRotation(0.0f, c.caster().getYRot()).scale(speed(c)), 0.0, WAVE_TICKS,
                p -> p.setWave(SpellScaling.radius(c.area(), WAVE_WIDTH))));
        // Project projectile by tier: a homing seeker (I), a piercing lance (II, the finned body),
        // the annihilator beam, piercing too, over its falloff range (III).
        SpellBehaviourRegistry.register(RuneDefinitions.PROJECT, SpellForms.PROJECTILE, c -> tier(c) == 0
                ? SpellForms.fly(c, p -> p.setHoming(true))
                : tier(c) == 1 ? SpellForms.fly(c, p -> p.setPierce(PIERCE_PER_TIER))
                : SpellForms.launch(c, c.origin(), c.direction().scale(speed(c)), 0.0,
                        (int) Math.ceil(SpellProjectileEntity.ANNIHILATOR_RANGE / speed(c)),
                        p -> {
                            // Twice the tier-II lance's pierces.
                            p.setPierce(PIERCE_PER_TIER * 2);
                            p.setAnnihilator(true);
                            // The lifetime above is ceil(ANNIHILATOR_RANGE / speed) ticks, enough
                            // to cover the range at this speed.
                            p.setFacing(c.direction());
                        }));
    }

    /**
     * 0 for tier I, 1 for II, 2 for III, so chain hops run 2, 3 and 4.
     */
    private static int tier(SpellContext c) {
        return c.composition().tier().ordinal();
    }

    /**
     * In blocks per tick. Force 1 gives 1.2 and force 1.3 gives 1.56.
     */
    private static double speed(SpellContext c) {
        return SpellScaling.projectileSpeed(c.force());
    }
}
