// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.Rarity (plain; only what mo' mana and the host call).
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;
import net.minecraft.util.StringRepresentable;

public enum Rarity implements StringRepresentable {
    COMMON(ChatFormatting.WHITE), UNCOMMON(ChatFormatting.YELLOW), RARE(ChatFormatting.AQUA), EPIC(ChatFormatting.LIGHT_PURPLE);

    private final ChatFormatting color;

    Rarity(ChatFormatting color) { this.color = color; }

    public ChatFormatting color() { return color; }

    @Override
    public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }

    public static Rarity byName(String name) {
        for (Rarity r : values()) if (r.getSerializedName().equals(name)) return r;
        throw new IllegalArgumentException("Unknown rarity " + name);
    }
}
