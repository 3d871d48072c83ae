package dev.solbevan.mo_mana.spell;

import dev.solbevan.mo_mana.casting.SpellContext;
import dev.solbevan.mo_mana.form.SpellForm;
import dev.solbevan.mo_mana.rune.RuneDefinition;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Signature behaviours: a rune and form pair that casts something of its own instead of the form's
 * generic effect (frost rush, for one). Keyed by the rune and form ids.
 */
public final class SpellBehaviourRegistry {

    /** A signature cast; returns whether the spell manifested. */
    @FunctionalInterface
    public interface Behaviour {
        boolean cast(SpellContext context);
    }

    /**
     * Keyed by ids rather than definition objects, so any instances with equal ids find the same
     * entry. The record supplies equals and hashCode.
     */
    private record Key(ResourceLocation rune, ResourceLocation form) {
    }

    /**
     * A plain HashMap. Fill it during setup, before casts read it from other code paths.
     */
    private static final Map<Key, Behaviour> BEHAVIOURS = new HashMap<>();

    private SpellBehaviourRegistry() {
    }

    /** Registers a signature; a second one for the same pair replaces the first. */
    public static void register(RuneDefinition rune, SpellForm form, Behaviour behaviour) {
        BEHAVIOURS.put(new Key(rune.id(), form.id()), behaviour);
    }

    /**
     * True whenever a behaviour is registered, even one that may return false when cast.
     */
    public static boolean hasSignature(RuneDefinition rune, SpellForm form) {
        return BEHAVIOURS.containsKey(new Key(rune.id(), form.id()));
    }

    /** Runs the signature for the context's rune and form; false (also with none) lets the form cast. */
    public static boolean tryCast(SpellContext context) {
        Behaviour behaviour = BEHAVIOURS.get(new Key(context.composition().manipulationRune().id(),
                context.composition().form().id()));
        return behaviour != null && behaviour.cast(context);
    }
}
