// Stand-in for Minecraft 1.21.1's Advancement: its criteria and the requirement groups over them.
package net.minecraft.advancements;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

public record Advancement(List<String> criteria, List<List<String>> requirements) {
    /**
     * Only the criterion names and the requirement groups are read; the game's Advancement also
     * holds the parent, display, rewards and criterion triggers.
     */
    public static Advancement fromJson(JsonObject json) {
        List<String> criteria = new ArrayList<>(json.getAsJsonObject("criteria").keySet());
        List<List<String>> requirements = new ArrayList<>();
        if (json.has("requirements")) {
            for (JsonElement group : json.getAsJsonArray("requirements")) {
                requirements.add(group.getAsJsonArray().asList().stream().map(JsonElement::getAsString).toList());
            }
        } else {
            criteria.forEach(c -> requirements.add(List.of(c)));
        }
        return new Advancement(criteria, requirements);
    }
}
