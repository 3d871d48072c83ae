// Stand-in for Architectury's dev.architectury.event.events.common.LifecycleEvent (plain; only what mo' mana and the host call).
package dev.architectury.event.events.common;

import dev.architectury.event.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;

public interface LifecycleEvent {
    Event<ServerState> SERVER_STARTING = Event.of(ls -> s -> ls.forEach(l -> l.stateChanged(s)));
    Event<ServerState> SERVER_STARTED = Event.of(ls -> s -> ls.forEach(l -> l.stateChanged(s)));
    Event<ServerState> SERVER_STOPPING = Event.of(ls -> s -> ls.forEach(l -> l.stateChanged(s)));
    Event<ServerState> SERVER_STOPPED = Event.of(ls -> s -> ls.forEach(l -> l.stateChanged(s)));
    Event<ServerLevelState> SERVER_LEVEL_LOAD = Event.of(ls -> w -> ls.forEach(l -> l.act(w)));
    Event<ServerLevelState> SERVER_LEVEL_UNLOAD = Event.of(ls -> w -> ls.forEach(l -> l.act(w)));

    interface ServerState { void stateChanged(MinecraftServer server); }
    interface ServerLevelState { void act(ServerLevel level); }
}
