package dev.solbevan.mo_mana.rune;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** Binds or unbinds a rune for a player (RuneKnowledge.boundIds). */
public final class RuneBinding {

    private RuneBinding() {
    }

    public static void toggle(ServerPlayer player, ResourceLocation rune) {
        throw new UnsupportedOperationException("runes (job 22): not written yet");
    }
}
