// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.Style (plain; only what mo' mana and the host call).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

public record Style(@Nullable Integer getColor, boolean isBold, boolean isItalic) {
    public static final Style EMPTY = new Style(null, false, false);

    public Style withColor(int rgb) { return new Style(rgb & 0xFFFFFF, isBold, isItalic); }

    Style apply(ChatFormatting f) {
        return f == ChatFormatting.RESET ? EMPTY
                : new Style(f.getColor() != null ? f.getColor() : getColor, isBold || f == ChatFormatting.BOLD, isItalic || f == ChatFormatting.ITALIC);
    }
}
