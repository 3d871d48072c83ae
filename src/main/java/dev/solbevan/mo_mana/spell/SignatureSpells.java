package dev.solbevan.mo_mana.spell;

import dev.solbevan.mo_mana.form.SpellForms;
import dev.solbevan.mo_mana.rune.RuneDefinitions;

/** The signature casts: rune and form pairs with a behaviour of their own (the '*' in /mo_mana spells). */
public final class SignatureSpells {

    private SignatureSpells() {
    }

    public static void register() {
        // Condense nova: the frost rush starts where its caster stands, launches nothing and ignores
        // the target point; its length is an area radius, as a nova's burst is.
        SpellBehaviourRegistry.register(RuneDefinitions.CONDENSE, SpellForms.NOVA, FrostRush::cast);
    }
}
