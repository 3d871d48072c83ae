package dev.solbevan.mo_mana.spell;

import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.mana.ManaAttributes;
import dev.solbevan.mo_mana.manipulation.ManaManipulation;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;

/**
 * How strong a spell is: from the caster's spell power and tier, from a known power, or a tier's baseline.
 *
 * @param power damage at a full share, also what afflictions last by
 * @param force speed and push (SpellScaling.projectileSpeed)
 * @param area  reach (SpellScaling.radius)
 */
public record SpellMagnitude(double power, double force, double area, ManipulationTier tier) {

    /** Each tier's baseline at the reference spell power, by ordinal. */
    private static final double[] POWER = {4.0, 7.0, 11.0};
    /**
     * One entry per tier ordinal in each array. A tier without an entry throws in unit().
     */
    private static final double[] FORCE = {1.0, 1.3, 1.6};
    private static final double[] AREA = {1.0, 1.5, 2.0};

    /** The tier's baseline scaled by the caster's spell power for the school against the reference power. */
    public static SpellMagnitude of(LivingEntity caster, ManaManipulation manipulation, ManipulationTier tier) {
        Holder<Attribute> attribute = ManaAttributes.spellPower(manipulation);
        double reference = MoManaConfig.get().magnitude.referenceSpellPower;
        // A caster without the school's attribute casts at the reference.
        boolean rated = attribute != null && caster.getAttribute(attribute) != null && reference > 0;
        // With spell power 15, reference 10 and tier II, power is 7 × 1.5 = 10.5, while force
        // stays 1.3 and area 1.5.
        return unit(tier).scaled(rated ? caster.getAttributeValue(attribute) / reference : 1.0);
    }

    /** A magnitude whose power is already known (a flying projectile's). */
    public static SpellMagnitude fromDamage(double power, ManaManipulation manipulation, ManipulationTier tier) {
        SpellMagnitude unit = unit(tier);
        // Only the power is replaced; force and area stay the tier's baseline.
        return new SpellMagnitude(power, unit.force, unit.area, tier);
    }

    public static SpellMagnitude unit(ManipulationTier tier) {
        int i = tier.ordinal();
        return new SpellMagnitude(POWER[i], FORCE[i], AREA[i], tier);
    }

    /** Power scaled; force and area stay the tier's. */
    public SpellMagnitude scaled(double factor) {
        return new SpellMagnitude(power * factor, force, area, tier);
    }
}
