// Stand-in for Brigadier's com.mojang.brigadier.tree.LiteralCommandNode (plain; only what mo' mana and the host call).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) { super(literal, command, requirement); }

    public void parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        String s = reader.getString(), literal = getName();
        int start = reader.getCursor(), end = start + literal.length();
        if (!s.startsWith(literal, start) || end < s.length() && s.charAt(end) != ' ')
            throw CommandSyntaxException.withContext("Expected literal " + literal, reader);
        reader.setCursor(end);
        context.withNode(this, start, end);
    }

    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return getName().toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase()) ? builder.suggest(getName()).buildFuture() : Suggestions.empty();
    }
}
