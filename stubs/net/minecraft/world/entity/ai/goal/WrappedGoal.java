// Stand-in for Minecraft 1.21.1: a goal in a selector with its priority and running state.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    private final Goal goal;
    private final int priority;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public Goal getGoal() {
        return goal;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isRunning() {
        return running;
    }

    /** A running goal gives way to one of strictly higher priority (lower number) if it may be interrupted. */
    public boolean canBeReplacedBy(WrappedGoal other) {
        return goal.isInterruptable() && other.getPriority() < priority;
    }

    public void start() {
        if (!running) {
            running = true;
            goal.start();
        }
    }

    public void stop() {
        if (running) {
            running = false;
            goal.stop();
        }
    }

    @Override
    public String toString() {
        return priority + ":" + goal.getClass().getSimpleName() + (running ? " (running)" : "");
    }
}
