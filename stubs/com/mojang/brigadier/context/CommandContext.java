// Stand-in for Brigadier's com.mojang.brigadier.context.CommandContext (plain; only what mo' mana and the host call).
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;
import org.jetbrains.annotations.Nullable;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new HashMap<>();
    private final List<ParsedNode<S>> nodes = new ArrayList<>();
    private @Nullable Command<S> command;

    public record ParsedNode<S>(CommandNode<S> node, int start, int end) {}

    public CommandContext(S source) { this.source = source; }

    public CommandContext<S> copy() {
        CommandContext<S> c = new CommandContext<>(source);
        c.arguments.putAll(arguments);
        c.nodes.addAll(nodes);
        c.command = command;
        return c;
    }

    public S getSource() { return source; }
    public @Nullable Command<S> getCommand() { return command; }
    public List<ParsedNode<S>> getNodes() { return nodes; }

    /**
     * A wrong type throws ClassCastException rather than Brigadier's IllegalArgumentException, and
     * a primitive class such as int.class always fails here instead of being mapped to its
     * wrapper.
     */
    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        return clazz.cast(value);
    }

    public void withArgument(String name, Object value) { arguments.put(name, value); }
    public void withNode(CommandNode<S> node, int from, int to) { nodes.add(new ParsedNode<>(node, from, to)); }
    public void withCommand(@Nullable Command<S> command) { this.command = command; }
}
