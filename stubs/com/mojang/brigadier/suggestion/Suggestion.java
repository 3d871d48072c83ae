// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestion (plain; only what mo' mana and the host call).
package com.mojang.brigadier.suggestion;

public record Suggestion(int start, String text) {
}
