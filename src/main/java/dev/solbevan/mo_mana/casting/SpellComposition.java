package dev.solbevan.mo_mana.casting;

import dev.solbevan.mo_mana.form.SpellForm;
import dev.solbevan.mo_mana.manipulation.ManaManipulation;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;
import dev.solbevan.mo_mana.rune.RuneDefinition;

/** A rune, a form, the committed mana and the tier it reached, bundled. */
public record SpellComposition(RuneDefinition manipulationRune, SpellForm form, double committedMana,
                               ManipulationTier tier) {

    /**
     * Shortcut to the rune's manipulation; the composition stores the rune itself, not the
     * manipulation.
     */
    public ManaManipulation manipulation() {
        return manipulationRune.manipulation();
    }
}
