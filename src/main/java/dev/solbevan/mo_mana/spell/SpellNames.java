/*
 * Builds a spell's display name as one translatable component whose three arguments are themselves
 * translatable keys for the tier, the rune's school and the form, so each part is localised on its
 * own.
 */
package dev.solbevan.mo_mana.spell;

import dev.solbevan.mo_mana.form.SpellForm;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;
import dev.solbevan.mo_mana.rune.RuneDefinition;

import net.minecraft.network.chat.Component;

/** Spell names, built from the tier, the rune's school and the form: "Minor Ignite Projectile". */
public final class SpellNames {

    private SpellNames() {
    }

    public static Component name(RuneDefinition rune, ManipulationTier tier, SpellForm form) {
        // Tier keys count from 1: tier ordinal 0 looks up spell.mo_mana.tier.1.
        return Component.translatable("spell.mo_mana.name",
                Component.translatable("spell.mo_mana.tier." + (tier.ordinal() + 1)),
                Component.translatable("manipulation.mo_mana." + rune.manipulation().id().getPath()),
                Component.translatable("form.mo_mana." + form.id().getPath()));
    }
}
