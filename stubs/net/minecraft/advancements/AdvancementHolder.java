// Stand-in for Minecraft 1.21.1's net.minecraft.advancements.AdvancementHolder (plain; only what mo' mana and the host call).
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id, Advancement value) {
}
