// Stand-in for Architectury's dev.architectury.event.events.common.TickEvent (plain; only what mo' mana and the host call).
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public interface TickEvent {
    Event<Server> SERVER_PRE = EventFactory.of(ls -> s -> ls.forEach(l -> l.tick(s)));
    Event<Server> SERVER_POST = EventFactory.of(ls -> s -> ls.forEach(l -> l.tick(s)));
    Event<ServerLevelTick> SERVER_LEVEL_PRE = EventFactory.of(ls -> w -> ls.forEach(l -> l.tick(w)));
    Event<ServerLevelTick> SERVER_LEVEL_POST = EventFactory.of(ls -> w -> ls.forEach(l -> l.tick(w)));
    Event<Player> PLAYER_PRE = EventFactory.of(ls -> p -> ls.forEach(l -> l.tick(p)));
    Event<Player> PLAYER_POST = EventFactory.of(ls -> p -> ls.forEach(l -> l.tick(p)));

    @FunctionalInterface
    interface Server {
        void tick(MinecraftServer server);
    }

    @FunctionalInterface
    interface ServerLevelTick {
        void tick(ServerLevel level);
    }

    @FunctionalInterface
    interface Player {
        void tick(net.minecraft.world.entity.player.Player player);
    }
}
