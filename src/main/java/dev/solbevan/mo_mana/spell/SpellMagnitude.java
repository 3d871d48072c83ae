package dev.solbevan.mo_mana.spell;

import dev.solbevan.mo_mana.manipulation.ManaManipulation;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;

import net.minecraft.world.entity.LivingEntity;

/** How strong a spell is: from the caster's spell power and tier, from a known power, or a tier's baseline. */
public final class SpellMagnitude {

    private static final String NOT_YET = "spell resolution (job 19): not written yet";

    private SpellMagnitude() {
    }

    public static SpellMagnitude of(LivingEntity caster, ManaManipulation manipulation, ManipulationTier tier) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    public static SpellMagnitude fromDamage(double power, ManaManipulation manipulation, ManipulationTier tier) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    public static SpellMagnitude unit(ManipulationTier tier) {
        throw new UnsupportedOperationException(NOT_YET);
    }

    public SpellMagnitude scaled(double factor) {
        throw new UnsupportedOperationException(NOT_YET);
    }
}
