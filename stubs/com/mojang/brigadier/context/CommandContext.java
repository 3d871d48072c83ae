// Stand-in for Brigadier's com.mojang.brigadier.context.CommandContext (plain; only what mo' mana and the host call).
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final int start;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final List<ParsedNode<S>> nodes = new ArrayList<>();
    private @Nullable Command<S> command;

    public record ParsedNode<S>(CommandNode<S> node, int start, int end) {}

    public CommandContext(S source, String input, int start) {
        this.source = source;
        this.input = input;
        this.start = start;
    }

    public CommandContext<S> copy() {
        CommandContext<S> c = new CommandContext<>(source, input, start);
        c.arguments.putAll(arguments);
        c.nodes.addAll(nodes);
        c.command = command;
        return c;
    }

    public S getSource() { return source; }
    public String getInput() { return input; }
    public int getStart() { return start; }
    public @Nullable Command<S> getCommand() { return command; }
    public List<ParsedNode<S>> getNodes() { return Collections.unmodifiableList(nodes); }
    public boolean hasArgument(String name) { return arguments.containsKey(name); }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        if (!MethodType.methodType(clazz).wrap().returnType().isInstance(value))
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + value.getClass().getSimpleName() + ", not " + clazz);
        return (V) value;
    }

    public void withArgument(String name, Object value) { arguments.put(name, value); }
    public void withNode(CommandNode<S> node, int from, int to) { nodes.add(new ParsedNode<>(node, from, to)); }
    public void withCommand(@Nullable Command<S> command) { this.command = command; }
}
