// Stand-in for Minecraft 1.21.1's ServerAdvancementManager: the advancements in data/<ns>/advancement/ on the class path.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.ClassPathResources;

public class ServerAdvancementManager {
    public static final ServerAdvancementManager INSTANCE = new ServerAdvancementManager();
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    private ServerAdvancementManager() {
        // Loaded once at class load; the game reloads them with every data pack reload.
        ClassPathResources.forEachData("advancement", (id, json) ->
                advancements.put(id, new AdvancementHolder(id, Advancement.fromJson(json.getAsJsonObject()))));
    }

    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }
}
