// Stand-in for Minecraft 1.21.1's Language: the en_us.json of every namespace on the class path.
package net.minecraft.locale;

import net.minecraft.server.packs.ClassPathResources;

import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            for (String path : ClassPathResources.list("assets/")) {
                // Only assets/<namespace>/lang/en_us.json is read, whatever language Minecraft
                // would have selected.
                if (path.endsWith("/lang/en_us.json") && path.split("/").length == 4) {
                    ClassPathResources.json(path).getAsJsonObject().entrySet()
                            .forEach(e -> instance.entries.putIfAbsent(e.getKey(), e.getValue().getAsString()));
                }
            }
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
