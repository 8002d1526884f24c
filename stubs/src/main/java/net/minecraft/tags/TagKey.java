// Stand-in for Minecraft 1.21.1's TagKey; contains() answers from data/<ns>/tags/<registry>/<path>.json on the class path.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.ClassPathResources;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> CONTENTS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public boolean contains(ResourceLocation id) {
        // Each key's contents load once and stay cached. A missing tag file gives an empty set,
        // even when another tag refers to it, and any required flag is ignored; the game reports
        // missing required references instead.
        return id != null && CONTENTS.computeIfAbsent(this, k -> resolve(location, new HashSet<>())).contains(id);
    }

    private Set<ResourceLocation> resolve(ResourceLocation tag, Set<ResourceLocation> visiting) {
        Set<ResourceLocation> out = new HashSet<>();
        JsonElement json = ClassPathResources.json("data/" + tag.getNamespace() + "/tags/"
                + registry.location().getPath() + "/" + tag.getPath() + ".json");
        if (json == null || !visiting.add(tag)) {
            return out;
        }
        for (JsonElement value : json.getAsJsonObject().getAsJsonArray("values")) {
            String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
            if (entry.startsWith("#")) {
                out.addAll(resolve(ResourceLocation.parse(entry.substring(1)), visiting));
            } else {
                out.add(ResourceLocation.parse(entry));
            }
        }
        return out;
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.location() + " / " + location + "]";
    }
}
