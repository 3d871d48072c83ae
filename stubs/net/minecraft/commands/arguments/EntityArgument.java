// Stand-in for Minecraft 1.21.1's net.minecraft.commands.arguments.EntityArgument (plain; only what mo' mana and the host call).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private final boolean single, playersOnly;

    protected EntityArgument(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    public static EntityArgument entities() { return new EntityArgument(false, false); }
    public static EntityArgument player() { return new EntityArgument(true, true); }
    public static EntityArgument players() { return new EntityArgument(false, true); }

    private static CommandSyntaxException error(String message) { return new CommandSyntaxException(new LiteralMessage(message)); }

    public static Collection<? extends Entity> getEntities(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        Collection<? extends Entity> found = ctx.getArgument(name, EntitySelector.class).findEntities(ctx.getSource());
        if (found.isEmpty()) throw error("No entity was found");
        return found;
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        return ctx.getArgument(name, EntitySelector.class).findSinglePlayer(ctx.getSource());
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        List<ServerPlayer> found = ctx.getArgument(name, EntitySelector.class).findPlayers(ctx.getSource());
        if (found.isEmpty()) throw error("No player was found");
        return found;
    }

    @Override public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char kind = reader.canRead() ? reader.read() : ' ';
            if ("aprse".indexOf(kind) < 0) {
                reader.setCursor(start);
                throw CommandSyntaxException.withContext("Unknown selector type '@" + kind + "'", reader);
            }
            if (reader.canRead() && reader.peek() == '[')
                throw CommandSyntaxException.withContext("Selector options are not supported here", reader);
            boolean many = kind == 'a' || kind == 'e';
            if (single && many) {
                reader.setCursor(start);
                throw CommandSyntaxException.withContext("Only one entity is allowed, but the provided selector allows more than one", reader);
            }
            if (playersOnly && kind == 'e') {
                reader.setCursor(start);
                throw CommandSyntaxException.withContext("Only players may be affected by this command, but the provided selector includes entities", reader);
            }
            return new EntitySelector(kind, null, single, playersOnly);
        }
        String name = reader.readUnquotedString();
        if (name.isEmpty() || name.length() > 16) {
            reader.setCursor(start);
            throw CommandSyntaxException.withContext("Invalid name or UUID", reader);
        }
        return new EntitySelector((char) 0, name, true, true);
    }

    @Override public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        List<String> options = new ArrayList<>(List.of("@a", "@p", "@r", "@s"));
        if (!playersOnly && !single) options.add("@e");
        if (single) options.remove("@a");
        if (context.getSource() instanceof SharedSuggestionProvider s) options.addAll(s.getOnlinePlayerNames());
        return SharedSuggestionProvider.suggest(options, builder);
    }
}
