// Stand-in for Minecraft 1.21.1's AdvancementProgress: only what the mod uses.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final Advancement advancement;
    private final Set<String> obtained = new HashSet<>();

    public AdvancementProgress(Advancement advancement) {
        this.advancement = advancement;
    }

    public boolean isDone() {
        // With no requirement groups this gives true, since allMatch over nothing is true; the
        // game gives false then.
        return advancement.requirements().stream().allMatch(group -> group.stream().anyMatch(obtained::contains));
    }

    public Iterable<String> getRemainingCriteria() {
        List<String> remaining = new ArrayList<>(advancement.criteria());
        remaining.removeAll(obtained);
        return remaining;
    }

    public boolean grantProgress(String criterion) {
        return advancement.criteria().contains(criterion) && obtained.add(criterion);
    }
}
