// Stand-in for Minecraft 1.21.1's CompoundTag: only what the mod uses.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Number> tags = new LinkedHashMap<>();
    private final Map<String, UUID> uuids = new LinkedHashMap<>();

    /**
     * UUIDs are kept in a separate map, so this is false for a key set only by putUUID, while
     * Minecraft's contains finds it.
     */
    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public void putFloat(String key, float value) {
        tags.put(key, value);
    }

    public void putDouble(String key, double value) {
        tags.put(key, value);
    }

    public void putUUID(String key, UUID value) {
        uuids.put(key, value);
    }

    public boolean hasUUID(String key) {
        return uuids.containsKey(key);
    }

    public UUID getUUID(String key) {
        return uuids.get(key);
    }

    public int getInt(String key) {
        return tags.getOrDefault(key, 0).intValue();
    }

    public float getFloat(String key) {
        return tags.getOrDefault(key, 0).floatValue();
    }

    public double getDouble(String key) {
        return tags.getOrDefault(key, 0).doubleValue();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
