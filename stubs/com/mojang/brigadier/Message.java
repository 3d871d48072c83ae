// Stand-in for Brigadier's com.mojang.brigadier.Message (plain; only what mo' mana and the host call).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
