// Stand-in for Minecraft 1.21.1: GoalSelector, runs a mob's goals by priority and flags each tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    /** A plain set: removing goals while streaming it throws ConcurrentModificationException. */
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void removeGoal(Goal goal) {
        availableGoals.removeIf(wrapped -> {
            if (wrapped.getGoal() == goal) wrapped.stop();
            return wrapped.getGoal() == goal;
        });
    }

    public Set<WrappedGoal> getAvailableGoals() {
        return availableGoals;
    }

    /**
     * Stops the running goals that cannot go on; then, by priority, starts each goal that can be
     * used and whose flags are free or held only by running goals it may replace (those stop);
     * then ticks every running goal.
     */
    public void tick() {
        for (WrappedGoal wrapped : availableGoals) {
            if (wrapped.isRunning() && !wrapped.getGoal().canContinueToUse()) wrapped.stop();
        }
        List<WrappedGoal> byPriority = new ArrayList<>(availableGoals);
        byPriority.sort(Comparator.comparingInt(WrappedGoal::getPriority));
        for (WrappedGoal candidate : byPriority) {
            if (candidate.isRunning() || !availableGoals.contains(candidate)) continue;
            List<WrappedGoal> conflicting = new ArrayList<>();
            boolean free = true;
            for (WrappedGoal running : availableGoals) {
                if (!running.isRunning() || running.getGoal().getFlags().stream()
                        .noneMatch(candidate.getGoal().getFlags()::contains)) continue;
                if (running.canBeReplacedBy(candidate)) conflicting.add(running);
                else free = false;
            }
            if (free && candidate.getGoal().canUse()) {
                conflicting.forEach(WrappedGoal::stop);
                candidate.start();
            }
        }
        for (WrappedGoal wrapped : availableGoals) {
            if (wrapped.isRunning()) wrapped.getGoal().tick();
        }
    }
}
