package dev.solbevan.mo_mana.rune;

import java.util.Collection;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * The rune knowledge of the player viewing a tooltip (the client's own player). Called from
 * common code, so it holds plain ids and no client classes; with no client it knows nothing.
 */
public final class ViewerRuneKnowledge {

    /**
     * Replaced whole and never changed in place. Being volatile, any thread reads either the old
     * set or the new one. Empty until first fed.
     */
    private static volatile Set<ResourceLocation> known = Set.of();

    private ViewerRuneKnowledge() {
    }

    /** Fed by the client's RuneKnowledge receiver. */
    public static void accept(Collection<ResourceLocation> knownIds) {
        // Immutable copy, so later changes to the caller's collection don't show here. Duplicates
        // collapse, and a null id throws.
        known = Set.copyOf(knownIds);
    }

    public static boolean knows(RuneDefinition rune) {
        return known.contains(rune.id());
    }
}
