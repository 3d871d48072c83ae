// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.Style (plain; only what mo' mana and the host call).
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

public final class Style {
    public static final Style EMPTY = new Style(null, null, null);
    private final @Nullable Integer color;
    private final @Nullable Boolean bold, italic;

    private Style(@Nullable Integer color, @Nullable Boolean bold, @Nullable Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    public @Nullable Integer getColor() { return color; }
    public boolean isBold() { return bold == Boolean.TRUE; }
    public boolean isItalic() { return italic == Boolean.TRUE; }
    public boolean isEmpty() { return equals(EMPTY); }

    public Style withColor(int rgb) { return new Style(rgb & 0xFFFFFF, bold, italic); }
    public Style withColor(@Nullable ChatFormatting f) { return f != null && f.isColor() ? withColor(f.getColor()) : this; }
    public Style withBold(@Nullable Boolean v) { return new Style(color, v, italic); }
    public Style withItalic(@Nullable Boolean v) { return new Style(color, bold, v); }

    public Style applyFormat(ChatFormatting f) {
        return f == ChatFormatting.BOLD ? withBold(true) : f == ChatFormatting.ITALIC ? withItalic(true) : f == ChatFormatting.RESET ? EMPTY : withColor(f);
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style s = this;
        for (ChatFormatting f : formats) s = s.applyFormat(f);
        return s;
    }

    @Override public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold) && Objects.equals(italic, s.italic);
    }

    @Override public int hashCode() { return Objects.hash(color, bold, italic); }

    @Override public String toString() { return "Style{color=" + (color == null ? null : String.format("#%06X", color)) + ", bold=" + bold + ", italic=" + italic + "}"; }
}
