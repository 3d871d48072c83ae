package dev.solbevan.mo_mana.catastrophe;

import dev.solbevan.mo_mana.casting.SpellComposition;
import dev.solbevan.mo_mana.casting.SpellContext;
import dev.solbevan.mo_mana.effect.ManaAfflictions;
import dev.solbevan.mo_mana.mana.ManaData;
import dev.solbevan.mo_mana.mana.ManaManager;
import dev.solbevan.mo_mana.manipulation.ManaManipulation;
import dev.solbevan.mo_mana.spell.ModDamageTypes;
import dev.solbevan.mo_mana.spell.SpellEffects;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

/** Rolls catastrophes for casts in debt. Risk rises with debt severity and the rune's instability. */
public final class CatastropheManager {

    /** Affliction ticks of a backlash per point of the spell's power. */
    private static final double BACKLASH_TICKS_PER_POWER = 10.0;

    private CatastropheManager() {
    }

    /**
     * Rolls after a cast: the chance is that of the caster's debt severity under the rune's instability at the
     * cast's tier, reduced by the caster's catastrophe resistance (clamped to [0, 1]). When it strikes, the
     * spell turns on its caster: its power, raised by the chance, as damage of its own school, plus its affliction.
     */
    public static CatastropheResult resolve(SpellContext context) {
        LivingEntity caster = context.caster();
        ManaData mana = ManaManager.of(caster);
        SpellComposition composition = context.composition();
        double instability = composition.manipulationRune().overdrawInstability(composition.tier());
        // Clamped so a negative resistance cannot raise the chance, and one above 1 cannot make it
        // negative.
        double resistance = Math.min(1.0, Math.max(0.0, mana.getCatastropheResistance()));
        // Debt 30 on a pool of 100 at instability 1.5 gives severity 0.45 and chance 0.45;
        // resistance 0.2 brings it to 0.36.
        double chance = chanceForSeverity(effectiveSeverity(context.manaDebt(), mana.getMaxMana(), instability))
                * (1.0 - resistance);
        // nextDouble is in [0, 1), so a chance of 1 always strikes and a chance of 0 never does.
        if (chance <= 0.0 || caster.getRandom().nextDouble() >= chance) {
            return new CatastropheResult(null, chance);
        }
        ManaManipulation manipulation = composition.manipulation();
        // Never below 1. At power 8 and chance 0.36, damage is 8 × 0.86 = 6.88.
        double damage = Math.max(1.0, context.magnitude().power() * (0.5 + chance));
        SpellEffects.damage(caster, ModDamageTypes.source(context.world(), ModDamageTypes.of(manipulation), caster), damage);
        ManaAfflictions.apply(caster, manipulation.id(),
                (int) Math.round(context.magnitude().power() * BACKLASH_TICKS_PER_POWER), composition.tier().ordinal());
        return new CatastropheResult(Component.translatable("catastrophe.mo_mana.backlash",
                String.format("%.0f", context.manaDebt()), composition.manipulationRune().displayName(),
                manipulation.verb(), String.format("%.1f", damage)), chance);
    }

    /**
     * Severity of an overdraw of {@code overdraw} mana on a pool of {@code maxMana}: the debt's
     * share of the pool, weighted by the rune's instability. No debt, no severity.
     */
    public static double effectiveSeverity(double overdraw, double maxMana, double instability) {
        // A pool of zero or less yields 0 instead of dividing by it.
        return maxMana <= 0 || overdraw <= 0 ? 0.0 : overdraw / maxMana * instability;
    }

    /**
     * The catastrophe chance, 0-1, at a debt severity (debt as a share of the pool): it rises with
     * the severity, from none without debt to certain at a debt as large as the pool.
     */
    public static double chanceForSeverity(double severity) {
        // Severity above 1 is capped at certain; below 0 it is capped at none.
        return Math.min(1.0, Math.max(0.0, severity));
    }
}
