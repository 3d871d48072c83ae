// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.Component (plain; only what mo' mana and the host call).
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
    MutableComponent copy();

    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent empty() { return literal(""); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
}
