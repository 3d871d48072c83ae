// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.goal.GoalSelector (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> locked = new EnumMap<>(Goal.Flag.class);

    /**
     * Goals are kept sorted by priority here, with ties in insertion order; the real selector
     * keeps plain insertion order and can also disable flags, which this stub cannot.
     */
    public void addGoal(int priority, Goal goal) {
        int i = 0;
        while (i < goals.size() && goals.get(i).priority <= priority) i++;
        goals.add(i, new WrappedGoal(priority, goal));
    }

    private void stop(WrappedGoal w) {
        w.running = false;
        w.goal.stop();
        locked.values().removeIf(owner -> owner == w);
    }

    public void tick() {
        for (WrappedGoal w : goals) if (w.running && !w.goal.canContinueToUse()) stop(w);
        for (WrappedGoal w : goals) {
            if (w.running || w.goal.getFlags().stream().map(locked::get)
                    .anyMatch(o -> o != null && o.running && !(o.goal.isInterruptable() && w.priority < o.priority)) || !w.goal.canUse()) continue;
            for (Goal.Flag flag : w.goal.getFlags()) {
                WrappedGoal owner = locked.put(flag, w);
                if (owner != null && owner.running) stop(owner);
            }
            w.running = true;
            w.goal.start();
        }
        for (WrappedGoal w : goals) if (w.running) w.goal.tick();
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
