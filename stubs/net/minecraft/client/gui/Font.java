// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.Font (plain; only what mo' mana and the host call).
package net.minecraft.client.gui;

import net.minecraft.network.chat.*;

public class Font {
    public int width(Component text) { return text.getString().length() * 6; }
}
