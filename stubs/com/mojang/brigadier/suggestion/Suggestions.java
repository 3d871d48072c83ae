// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestions (plain; only what mo' mana and the host call).
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(0, 0, List.of());
    private final int start, end;
    private final List<Suggestion> list;

    public Suggestions(int start, int end, List<Suggestion> list) {
        this.start = start;
        this.end = end;
        this.list = List.copyOf(list);
    }

    public int getStart() { return start; }
    public int getEnd() { return end; }
    public List<Suggestion> getList() { return list; }
    public boolean isEmpty() { return list.isEmpty(); }

    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(EMPTY); }

    public static Suggestions merge(String command, Collection<Suggestions> input) {
        List<Suggestion> all = new ArrayList<>();
        for (Suggestions s : input) all.addAll(s.list);
        return create(command, all);
    }

    public static Suggestions create(String command, Collection<Suggestion> suggestions) {
        if (suggestions.isEmpty()) return EMPTY;
        int start = Integer.MAX_VALUE, end = Integer.MIN_VALUE;
        for (Suggestion s : suggestions) {
            start = Math.min(start, s.start());
            end = Math.max(end, s.end());
        }
        List<Suggestion> sorted = new ArrayList<>(new LinkedHashSet<>(suggestions));
        sorted.sort(null);
        return new Suggestions(start, end, sorted);
    }

    @Override public String toString() { return list.stream().map(Suggestion::text).toList().toString(); }
}
