// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.goal.GoalSelector (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        int i = 0;
        while (i < goals.size() && goals.get(i).priority <= priority) i++;
        goals.add(i, new WrappedGoal(priority, goal));
    }

    public void removeGoal(Goal goal) { removeAllGoals(g -> g == goal); }

    public void removeAllGoals(Predicate<Goal> filter) {
        for (WrappedGoal w : List.copyOf(goals)) {
            if (filter.test(w.goal)) {
                if (w.running) stop(w);
                goals.remove(w);
            }
        }
    }

    public List<Goal> getAvailableGoals() { return goals.stream().map(w -> w.goal).toList(); }

    public List<Goal> getRunningGoals() { return goals.stream().filter(w -> w.running).map(w -> w.goal).toList(); }

    public void disableControlFlag(Goal.Flag flag) { disabledFlags.add(flag); }
    public void enableControlFlag(Goal.Flag flag) { disabledFlags.remove(flag); }

    public void setControlFlag(Goal.Flag flag, boolean enabled) {
        if (enabled) enableControlFlag(flag);
        else disableControlFlag(flag);
    }

    private void stop(WrappedGoal w) {
        w.running = false;
        w.goal.stop();
        lockedFlags.values().removeIf(owner -> owner == w);
    }

    public void tick() {
        for (WrappedGoal w : List.copyOf(goals)) {
            if (w.running && (hasDisabled(w) || !w.goal.canContinueToUse())) stop(w);
        }
        for (WrappedGoal w : List.copyOf(goals)) {
            if (w.running || hasDisabled(w) || !flagsAvailable(w) || !w.goal.canUse()) continue;
            for (Goal.Flag flag : w.goal.getFlags()) {
                WrappedGoal owner = lockedFlags.get(flag);
                if (owner != null && owner.running) stop(owner);
                lockedFlags.put(flag, w);
            }
            w.running = true;
            w.goal.start();
        }
        for (WrappedGoal w : List.copyOf(goals)) if (w.running) w.goal.tick();
    }

    private boolean hasDisabled(WrappedGoal w) {
        for (Goal.Flag flag : w.goal.getFlags()) if (disabledFlags.contains(flag)) return true;
        return false;
    }

    private boolean flagsAvailable(WrappedGoal w) {
        for (Goal.Flag flag : w.goal.getFlags()) {
            WrappedGoal owner = lockedFlags.get(flag);
            if (owner != null && owner.running && !(owner.goal.isInterruptable() && w.priority < owner.priority)) return false;
        }
        return true;
    }

    private static final class WrappedGoal {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
