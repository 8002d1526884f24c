// Stand-in for Minecraft 1.21.1's GoalSelector: runs goals by priority, one per flag at a time.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void tick() {
        for (Entry e : goals) {
            if (e.running && !e.goal.canContinueToUse()) {
                e.running = false;
                e.goal.stop();
            }
        }
        for (Entry e : goals) {
            if (e.running || blocked(e) || !e.goal.canUse()) continue;
            for (Entry other : goals) {
                if (other.running && !Collections.disjoint(other.goal.getFlags(), e.goal.getFlags())) {
                    other.running = false;
                    other.goal.stop();
                }
            }
            e.running = true;
            e.goal.start();
        }
        for (Entry e : goals) {
            if (e.running) e.goal.tick();
        }
    }

    private boolean blocked(Entry e) {
        for (Entry other : goals) {
            if (other.running && other.priority <= e.priority
                    && !Collections.disjoint(other.goal.getFlags(), e.goal.getFlags())) {
                return true;
            }
        }
        return false;
    }
}
