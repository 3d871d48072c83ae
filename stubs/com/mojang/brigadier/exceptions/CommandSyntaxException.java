// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException (plain; only what mo' mana and the host call).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;
import org.jetbrains.annotations.Nullable;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final @Nullable String input;
    private final int cursor;

    public CommandSyntaxException(Message message) { this(message, null, -1); }

    public CommandSyntaxException(Message message, @Nullable String input, int cursor) {
        // getMessage here gives only the bare message text, while Brigadier's also appends the
        // cursor position and context.
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    public static CommandSyntaxException withContext(String message, StringReader reader) {
        return new CommandSyntaxException(() -> message, reader.getString(), reader.getCursor());
    }

    public Message getRawMessage() { return message; }

    public @Nullable String getContext() {
        if (input == null) return null;
        int at = Math.min(input.length(), cursor);
        return (at > 10 ? "..." : "") + input.substring(Math.max(0, at - 10), at) + "<--[HERE]";
    }
}
