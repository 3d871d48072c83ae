package dev.solbevan.mo_mana.item;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.solbevan.mo_mana.network.MoManaNetworking;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Reaches a player's tattoo state and wires its lifecycle.
 */
public final class Tattoos {

    private Tattoos() {
    }

    /**
     * Type-safe access to the player's tattoo data.
     *
     * @param player the player
     * @return the current data
     */
    public static TattooData of(Player player) {
        // Every Player must implement TattooHolder, or this cast throws.
        return ((TattooHolder) player).mo_mana$getTattoos();
    }

    /**
     * Registers the tick, join, respawn, clone, and death callbacks against the tattoo data.
     */
    public static void registerLifecycleHooks() {
        // Each server tick applies any pending attribute changes and sends sync packets when flagged.
        TickEvent.SERVER_POST.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                TattooData data = of(player);
                // Attributes are applied before the sync check so the packet carries the updated
                // state.
                data.applyIfDirty();
                if (data.consumeSyncFlag()) {
                    MoManaNetworking.syncTattoos(player);
                    // The glow goes to other players too, so they see the tattoos change.
                    MoManaNetworking.broadcastTattooGlow(player);
                }
            }
        });

        PlayerEvent.PLAYER_JOIN.register(player -> {
            of(player).markDirty();
            // The joining player receives the glows of everyone already online.
            MoManaNetworking.sendAllTattooGlows(player);
        });
        PlayerEvent.PLAYER_CLONE.register((oldPlayer, newPlayer, alive) ->
                of(newPlayer).copyFrom(of(oldPlayer)));
        // On respawn the entity is fresh and the copied data must be re-asserted onto it.
        PlayerEvent.PLAYER_RESPAWN.register((newPlayer, conqueredEnd, removalReason) ->
                of(newPlayer).markDirty());
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            if (entity instanceof ServerPlayer serverPlayer) {
                of(serverPlayer).onDeath();
            }
            // Pass lets the death go on; tattoo handling never cancels it.
            return EventResult.pass();
        });
    }
}
