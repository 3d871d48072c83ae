// Stand-in for Minecraft 1.21.1's net.minecraft.advancements.Advancement (plain; only what mo' mana and the host call).
package net.minecraft.advancements;

import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

// criteria: name -> trigger id; requirements: groups of criteria, each group needing one done.
public record Advancement(@Nullable Component title, boolean announceChat, Map<String, String> criteria, List<List<String>> requirements) {
}
