package dev.solbevan.mo_mana.casting;

import dev.solbevan.mo_mana.form.SpellForm;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;
import dev.solbevan.mo_mana.rune.RuneDefinition;

import org.jetbrains.annotations.Nullable;

/**
 * A composed spell ready to release. With no locked tier, the tier comes from the committed mana
 * when it resolves. {@code recastChain} counts the recasts made from this spell.
 */
public record PreparedSpell(RuneDefinition rune, SpellForm form, double committedMana, long preparedGameTime,
                            @Nullable ManipulationTier lockedTier, int recastChain) {

    /**
     * The tier stays unlocked (null) and the recast chain starts at 0, so the tier comes from the
     * committed mana when the spell resolves.
     */
    public PreparedSpell(RuneDefinition rune, SpellForm form, double committedMana, long preparedGameTime) {
        this(rune, form, committedMana, preparedGameTime, null, 0);
    }
}
