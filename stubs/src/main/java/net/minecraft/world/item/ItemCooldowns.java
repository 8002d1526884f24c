// Stand-in for Minecraft 1.21.1's ItemCooldowns: per-item cooldowns counted down each tick.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

public class ItemCooldowns {
    /** item -> {total ticks, remaining ticks} */
    private final Map<Item, int[]> cooldowns = new LinkedHashMap<>();

    public boolean isOnCooldown(Item item) {
        return cooldowns.containsKey(item);
    }

    public float getCooldownPercent(Item item, float partialTick) {
        int[] c = cooldowns.get(item);
        return c == null ? 0.0F : Math.max(0.0F, Math.min(1.0F, (c[1] - partialTick) / c[0]));
    }

    public void addCooldown(Item item, int ticks) {
        if (ticks > 0) cooldowns.put(item, new int[] {ticks, ticks});
        else cooldowns.remove(item);
    }

    public void removeCooldown(Item item) {
        cooldowns.remove(item);
    }

    public void tick() {
        cooldowns.values().removeIf(c -> --c[1] <= 0);
    }

    /** The game's cooldown packets: the client's copy becomes the server's. */
    public void copyFrom(ItemCooldowns other) {
        cooldowns.clear();
        other.cooldowns.forEach((item, c) -> cooldowns.put(item, c.clone()));
    }

    public Map<Item, int[]> getCooldowns() {
        return cooldowns;
    }
}
