// Stand-in for Architectury's dev.architectury.event.events.common.CommandRegistrationEvent (plain; only what mo' mana and the host call).
package dev.architectury.event.events.common;

import com.mojang.brigadier.*;
import dev.architectury.event.*;
import net.minecraft.commands.*;

@FunctionalInterface
public interface CommandRegistrationEvent {
    Event<CommandRegistrationEvent> EVENT = Event.of(ls -> (d, c, s) -> ls.forEach(l -> l.register(d, c, s)));

    void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext registry, Commands.CommandSelection selection);
}
