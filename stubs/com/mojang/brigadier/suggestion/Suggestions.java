// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestions (plain; only what mo' mana and the host call).
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) {
        this.list = list.stream().distinct().sorted(Comparator.comparing(Suggestion::text, String.CASE_INSENSITIVE_ORDER)).toList();
    }

    public List<Suggestion> getList() { return list; }

    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(new Suggestions(List.of())); }
}
