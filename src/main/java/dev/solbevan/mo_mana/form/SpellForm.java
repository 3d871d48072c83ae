package dev.solbevan.mo_mana.form;

import dev.solbevan.mo_mana.casting.SpellContext;

import net.minecraft.resources.ResourceLocation;

/** The shape a spell takes: a projectile, a blast at the target, a nova around the caster, ... */
public interface SpellForm {

    /** {@code mo_mana:<form>}, e.g. {@code mo_mana:projectile}. */
    ResourceLocation id();

    /** Manifests the spell; true when it did. */
    boolean cast(SpellContext context);
}
