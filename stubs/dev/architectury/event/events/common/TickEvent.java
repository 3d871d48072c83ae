// Stand-in for Architectury's dev.architectury.event.events.common.TickEvent (plain; only what mo' mana and the host call).
package dev.architectury.event.events.common;

import dev.architectury.event.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;

public interface TickEvent {
    Event<Server> SERVER_PRE = Event.of(ls -> s -> ls.forEach(l -> l.tick(s)));
    Event<Server> SERVER_POST = Event.of(ls -> s -> ls.forEach(l -> l.tick(s)));
    Event<ServerLevelTick> SERVER_LEVEL_PRE = Event.of(ls -> w -> ls.forEach(l -> l.tick(w)));
    Event<ServerLevelTick> SERVER_LEVEL_POST = Event.of(ls -> w -> ls.forEach(l -> l.tick(w)));
    Event<Player> PLAYER_PRE = Event.of(ls -> p -> ls.forEach(l -> l.tick(p)));
    Event<Player> PLAYER_POST = Event.of(ls -> p -> ls.forEach(l -> l.tick(p)));

    interface Server { void tick(MinecraftServer server); }
    interface ServerLevelTick { void tick(ServerLevel level); }
    interface Player { void tick(net.minecraft.world.entity.player.Player player); }
}
