// Stand-in for Minecraft 1.21.1's net.minecraft.advancements.AdvancementProgress (plain; only what mo' mana and the host call).
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final List<List<String>> requirements;
    private final Set<String> completed = new HashSet<>();

    public AdvancementProgress(List<List<String>> requirements) { this.requirements = requirements; }

    public boolean grantProgress(String criterion) {
        return requirements.stream().anyMatch(group -> group.contains(criterion)) && completed.add(criterion);
    }

    public boolean isDone() {
        return !requirements.isEmpty() && requirements.stream().allMatch(group -> group.stream().anyMatch(completed::contains));
    }
}
