// Stand-in for Architectury's dev.architectury.event.events.common.PlayerEvent (plain; only what mo' mana and the host call).
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public interface PlayerEvent {
    Event<PlayerJoin> PLAYER_JOIN = EventFactory.of(ls -> p -> ls.forEach(l -> l.join(p)));
    Event<PlayerQuit> PLAYER_QUIT = EventFactory.of(ls -> p -> ls.forEach(l -> l.quit(p)));
    Event<PlayerRespawn> PLAYER_RESPAWN = EventFactory.of(ls -> (p, end, why) -> ls.forEach(l -> l.respawn(p, end, why)));
    Event<PlayerClone> PLAYER_CLONE = EventFactory.of(ls -> (o, n, alive) -> ls.forEach(l -> l.clone(o, n, alive)));
    Event<PlayerAdvancement> PLAYER_ADVANCEMENT = EventFactory.of(ls -> (p, a) -> ls.forEach(l -> l.award(p, a)));

    @FunctionalInterface
    interface PlayerJoin {
        void join(ServerPlayer player);
    }

    @FunctionalInterface
    interface PlayerQuit {
        void quit(ServerPlayer player);
    }

    @FunctionalInterface
    interface PlayerRespawn {
        void respawn(ServerPlayer newPlayer, boolean conqueredEnd, Entity.RemovalReason removalReason);
    }

    @FunctionalInterface
    interface PlayerClone {
        void clone(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean wonGame);
    }

    @FunctionalInterface
    interface PlayerAdvancement {
        void award(ServerPlayer player, AdvancementHolder advancement);
    }
}
