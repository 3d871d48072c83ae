// Stand-in for Minecraft 1.21.1's net.minecraft.server.commands.AdvancementCommands: only "/advancement grant <targets> only <advancement>".
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class AdvancementCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("advancement").requires(s -> s.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("grant").then(Commands.argument("targets", EntityArgument.players())
                        .then(Commands.literal("only").then(Commands.argument("advancement", ResourceLocationArgument.id())
                                .executes(c -> {
                                    CommandSourceStack source = c.getSource();
                                    AdvancementHolder holder = source.getServer().getAdvancements().get(ResourceLocationArgument.getId(c, "advancement"));
                                    if (holder == null) throw new CommandSyntaxException(() -> "Unknown advancement");
                                    // Counts awarded criteria across all targets and reports
                                    // success even at zero, whereas Minecraft's command counts
                                    // advancements changed, fails when none change, and has more
                                    // modes than grant only.
                                    int granted = 0;
                                    for (ServerPlayer p : EntityArgument.getPlayers(c, "targets"))
                                        for (String criterion : holder.value().criteria().keySet())
                                            if (p.getAdvancements().award(holder, criterion)) granted++;
                                    int count = granted;
                                    source.sendSuccess(() -> Component.literal("Granted " + holder.id() + " (" + count + " criteria)"), true);
                                    return granted;
                                }))))));
    }
}
