// Stand-in for Brigadier's com.mojang.brigadier.arguments.StringArgumentType (plain; only what mo' mana and the host call).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType word() { return new StringArgumentType(); }
    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    /**
     * An empty word throws here, while Brigadier's single-word parse returns the empty string.
     */
    public String parse(StringReader reader) throws CommandSyntaxException {
        String word = reader.readUnquotedString();
        if (word.isEmpty()) throw CommandSyntaxException.withContext("Expected a word", reader);
        return word;
    }
}
