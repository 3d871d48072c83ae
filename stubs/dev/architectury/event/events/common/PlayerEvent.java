// Stand-in for Architectury's dev.architectury.event.events.common.PlayerEvent (plain; only what mo' mana and the host call).
package dev.architectury.event.events.common;

import dev.architectury.event.*;
import net.minecraft.advancements.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;

public interface PlayerEvent {
    Event<PlayerJoin> PLAYER_JOIN = Event.of(ls -> p -> ls.forEach(l -> l.join(p)));
    Event<PlayerQuit> PLAYER_QUIT = Event.of(ls -> p -> ls.forEach(l -> l.quit(p)));
    Event<PlayerRespawn> PLAYER_RESPAWN = Event.of(ls -> (p, end, why) -> ls.forEach(l -> l.respawn(p, end, why)));
    Event<PlayerClone> PLAYER_CLONE = Event.of(ls -> (o, n, alive) -> ls.forEach(l -> l.clone(o, n, alive)));
    Event<PlayerAdvancement> PLAYER_ADVANCEMENT = Event.of(ls -> (p, a) -> ls.forEach(l -> l.award(p, a)));

    interface PlayerJoin { void join(ServerPlayer player); }
    interface PlayerQuit { void quit(ServerPlayer player); }
    interface PlayerRespawn { void respawn(ServerPlayer newPlayer, boolean conqueredEnd, Entity.RemovalReason removalReason); }
    interface PlayerClone { void clone(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean wonGame); }
    interface PlayerAdvancement { void award(ServerPlayer player, AdvancementHolder advancement); }
}
