// Stand-in for Minecraft 1.21.1's net.minecraft.advancements.Advancement (plain; only what mo' mana and the host call).
package net.minecraft.advancements;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public record Advancement(Optional<net.minecraft.resources.ResourceLocation> parent, @Nullable Component title, @Nullable Component description,
        boolean announceChat, Map<String, String> criteria, List<List<String>> requirements) {
    public Optional<Component> name() { return Optional.ofNullable(title); }
}
