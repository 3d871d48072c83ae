// Stand-in for Architectury's dev.architectury.event.events.common.LifecycleEvent (plain; only what mo' mana and the host call).
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public interface LifecycleEvent {
    Event<ServerState> SERVER_STARTING = EventFactory.of(ls -> s -> ls.forEach(l -> l.stateChanged(s)));
    Event<ServerState> SERVER_STARTED = EventFactory.of(ls -> s -> ls.forEach(l -> l.stateChanged(s)));
    Event<ServerState> SERVER_STOPPING = EventFactory.of(ls -> s -> ls.forEach(l -> l.stateChanged(s)));
    Event<ServerState> SERVER_STOPPED = EventFactory.of(ls -> s -> ls.forEach(l -> l.stateChanged(s)));
    Event<ServerLevelState> SERVER_LEVEL_LOAD = EventFactory.of(ls -> w -> ls.forEach(l -> l.act(w)));
    Event<ServerLevelState> SERVER_LEVEL_UNLOAD = EventFactory.of(ls -> w -> ls.forEach(l -> l.act(w)));

    @FunctionalInterface
    interface ServerState {
        void stateChanged(MinecraftServer server);
    }

    @FunctionalInterface
    interface ServerLevelState {
        void act(ServerLevel level);
    }
}
