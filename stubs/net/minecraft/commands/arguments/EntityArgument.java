// Stand-in for Minecraft 1.21.1's net.minecraft.commands.commands.arguments.EntityArgument (plain; only what mo' mana and the host call).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.commands.*;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private static final List<String> SELECTORS = List.of("@a", "@p", "@r", "@s");

    public static EntityArgument players() { return new EntityArgument(); }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        List<ServerPlayer> found = ctx.getArgument(name, EntitySelector.class).findPlayers(ctx.getSource());
        if (found.isEmpty()) throw new CommandSyntaxException(() -> "No player was found");
        return found;
    }

    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') reader.skip();
        String text = reader.getString().substring(start, reader.getCursor()) + reader.readUnquotedString();
        boolean selector = text.startsWith("@");
        // Accepts only @a, @p, @r, @s and names of up to 16 characters. The game also takes UUIDs
        // and bracketed selector arguments.
        if (selector ? SELECTORS.contains(text) : !text.isEmpty() && text.length() <= 16) return new EntitySelector(text);
        reader.setCursor(start);
        throw CommandSyntaxException.withContext(text.equals("@e") ? "Only players may be affected by this command, but the provided selector includes entities"
                : selector ? "Unknown selector type '" + text + "'" : "Invalid name or UUID", reader);
    }

    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        List<String> options = new ArrayList<>(SELECTORS);
        if (context.getSource() instanceof SharedSuggestionProvider s) options.addAll(s.getOnlinePlayerNames());
        return SharedSuggestionProvider.suggest(options, builder);
    }
}
