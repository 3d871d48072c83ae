// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.Rarity (plain; only what mo' mana and the host call).
package net.minecraft.world.item;

import net.minecraft.*;

public enum Rarity {
    COMMON(ChatFormatting.WHITE), UNCOMMON(ChatFormatting.YELLOW), RARE(ChatFormatting.AQUA), EPIC(ChatFormatting.LIGHT_PURPLE);

    private final ChatFormatting color;

    Rarity(ChatFormatting color) { this.color = color; }

    public ChatFormatting color() { return color; }
}
