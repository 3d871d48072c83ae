package dev.solbevan.mo_mana.mana;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.solbevan.mo_mana.casting.ServerCastingManager;
import dev.solbevan.mo_mana.network.MoManaNetworking;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

/**
 * Finds each living entity's mana pool, attaching a fresh one on first use, and runs the players'
 * pools: ticking and syncing, death, cloning. Entities are held weakly, so a removed entity's pool
 * goes with it; the pool is saved with its entity (LivingEntityMixin).
 */
public final class ManaManager {

    /**
     * Weak keys drop pools along with their entities; the synchronized wrapper guards single calls
     * from several threads.
     */
    private static final Map<LivingEntity, ManaData> POOLS = Collections.synchronizedMap(new WeakHashMap<>());

    private ManaManager() {
    }

    public static ManaData of(LivingEntity entity) {
        // The first call creates the pool; later calls return that same instance.
        return POOLS.computeIfAbsent(entity, ManaData::new);
    }

    /**
     * Whether the entity may commit a bill this large: refuses bills beyond its overdraw limit
     * (current mana plus the allowed debt). A hair of tolerance absorbs rounding in the client's
     * number; the charge itself is clamped to the castable amount.
     */
    public static boolean canCommit(LivingEntity entity, double bill) {
        // The 1e-6 tolerance lets a bill that only exceeds the limit by rounding pass.
        return bill <= of(entity).getMaximumCastableMana() + 1e-6;
    }

    /** Ticks and syncs every player's pool, resets it on death and carries it over on clone. */
    public static void registerLifecycleHooks() {
        TickEvent.SERVER_POST.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                ManaData data = of(player);
                // A dead player's pool waits for the respawn, so the death reset carries over.
                if (player.isAlive()) data.tick(ServerCastingManager.isSpellPending(player));
                // Syncs only changed pools, then clears the flag so the next tick does not resend.
                if (data.isDirty()) {
                    MoManaNetworking.syncMana(player);
                    data.clearDirty();
                }
            }
        });
        // The new player's pool takes the old one's state whatever the boolean, including a reset
        // made at death.
        PlayerEvent.PLAYER_CLONE.register((oldPlayer, newPlayer, alive) -> of(newPlayer).copyFrom(of(oldPlayer)));
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            // Only players get the death reset; other entities' pools are left as they are.
            if (entity instanceof ServerPlayer player) {
                of(player).onDeath();
            }
            // pass lets other listeners run and the death proceed.
            return EventResult.pass();
        });
    }
}
