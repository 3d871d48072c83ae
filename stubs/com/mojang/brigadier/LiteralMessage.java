// Stand-in for Brigadier's com.mojang.brigadier.LiteralMessage (plain; only what mo' mana and the host call).
package com.mojang.brigadier;

public record LiteralMessage(String getString) implements Message {
    @Override public String toString() { return getString; }
}
