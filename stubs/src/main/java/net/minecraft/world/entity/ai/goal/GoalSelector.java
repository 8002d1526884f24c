// Stand-in for Minecraft 1.21.1's GoalSelector: runs goals by priority, one per flag at a time.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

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
        // Sorts by priority; the game's selector keeps insertion order, so same-tick starts can
        // happen in another order here.
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    /** Stops and removes the goals that match. */
    public void removeAllGoals(Predicate<Goal> filter) {
        goals.removeIf(e -> {
            if (!filter.test(e.goal)) return false;
            if (e.running) e.goal.stop();
            return true;
        });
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
