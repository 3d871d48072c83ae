package dev.solbevan.mo_mana.rune;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** Binds or unbinds a rune for a player (RuneKnowledge.boundIds). */
public final class RuneBinding {

    private RuneBinding() {
    }

    /** Only a registered rune the player knows can be bound or unbound; anything else changes nothing. */
    public static void toggle(ServerPlayer player, ResourceLocation rune) {
        RuneDefinition definition = RuneDefinitionRegistry.get(rune);
        RuneKnowledge knowledge = RuneKnowledgeManager.of(player);
        if (definition != null && knowledge.knowsRune(definition)) {
            knowledge.toggleBound(definition);
            // toggleBound does not mark the data dirty. Without this call, the change is neither
            // saved nor synced.
            knowledge.markDirty();
        }
    }
}
