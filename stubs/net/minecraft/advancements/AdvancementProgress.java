// Stand-in for Minecraft 1.21.1's net.minecraft.advancements.AdvancementProgress (plain; only what mo' mana and the host call).
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final List<List<String>> requirements;
    private final Set<String> completed = new LinkedHashSet<>();

    public AdvancementProgress(List<List<String>> requirements) { this.requirements = requirements; }

    private boolean knows(String criterion) {
        for (List<String> group : requirements) if (group.contains(criterion)) return true;
        return false;
    }

    public boolean grantProgress(String criterion) { return knows(criterion) && completed.add(criterion); }
    public boolean revokeProgress(String criterion) { return completed.remove(criterion); }

    public boolean isDone() {
        if (requirements.isEmpty()) return false;
        for (List<String> group : requirements) {
            if (group.stream().noneMatch(completed::contains)) return false;
        }
        return true;
    }

    public Iterable<String> getRemainingCriteria() {
        List<String> out = new ArrayList<>();
        for (List<String> group : requirements) for (String c : group) if (!completed.contains(c) && !out.contains(c)) out.add(c);
        return out;
    }
}
