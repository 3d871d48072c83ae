// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestion (plain; only what mo' mana and the host call).
package com.mojang.brigadier.suggestion;

public record Suggestion(int start, int end, String text) implements Comparable<Suggestion> {
    public String getText() { return text; }

    public String apply(String input) { return input.substring(0, start) + text + input.substring(Math.min(end, input.length())); }

    @Override public int compareTo(Suggestion o) { return text.compareToIgnoreCase(o.text); }
}
