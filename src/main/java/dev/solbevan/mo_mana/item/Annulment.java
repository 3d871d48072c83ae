package dev.solbevan.mo_mana.item;

import net.minecraft.server.level.ServerPlayer;

/** Serves the annulment and rebirth payloads: checks the request, removes marks, uses up the item. */
public final class Annulment {

    private Annulment() {
    }

    /** Removes one mark of the tattoo type with this path (TattooType.byPath), as the client asked. */
    public static void handle(ServerPlayer player, String type) {
        throw new UnsupportedOperationException("tattoo annulment and rebirth (job 11): not written yet");
    }

    /** Wipes every mark. */
    public static void wipe(ServerPlayer player) {
        throw new UnsupportedOperationException("tattoo annulment and rebirth (job 11): not written yet");
    }
}
