// Stand-in for Minecraft 1.21.1's SoundManager: plays for the local listener; an event no sounds.json names is missing.
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.ClassPathResources;
import net.minecraft.world.phys.Vec3;

public class SoundManager {
    /** Per namespace: each sound event sounds.json names, with its attenuation distance (16 unless the json says). */
    private final Map<String, Map<String, Integer>> soundsJson = new HashMap<>();

    private Integer attenuationDistance(ResourceLocation id) {
        // Any minecraft id counts as named here, with range 16, without reading a sounds.json.
        if (id.getNamespace().equals("minecraft")) {
            return 16;
        }
        return soundsJson.computeIfAbsent(id.getNamespace(), ns -> {
            Map<String, Integer> events = new HashMap<>();
            JsonElement json = ClassPathResources.json("assets/" + ns + "/sounds.json");
            if (json != null) {
                json.getAsJsonObject().entrySet().forEach(e -> {
                    int distance = 16;
                    for (JsonElement sound : e.getValue().getAsJsonObject().getAsJsonArray("sounds")) {
                        if (sound.isJsonObject() && sound.getAsJsonObject().has("attenuation_distance")) {
                            distance = sound.getAsJsonObject().get("attenuation_distance").getAsInt();
                        }
                    }
                    events.put(e.getKey(), distance);
                });
            }
            return events;
        }).get(id.getPath());
    }

    /**
     * Prints a line saying where the sound is and whether the local player is in range, instead of
     * playing audio as Minecraft does.
     */
    public void play(SoundInstance sound) {
        ResourceLocation id = sound.getLocation();
        Integer range = attenuationDistance(id);
        if (range == null) {
            System.out.println("sound: " + id + " missing (no sounds.json names it)");
            return;
        }
        LocalPlayer listener = Minecraft.getInstance().player;
        Vec3 ear = listener.getEyePosition();
        Vec3 pos = sound.isRelative() ? ear.add(sound.getX(), sound.getY(), sound.getZ()) : new Vec3(sound.getX(), sound.getY(), sound.getZ());
        double distance = pos.distanceTo(ear);
        boolean heard = sound.getAttenuation() == SoundInstance.Attenuation.NONE || distance <= Math.max(sound.getVolume(), 1.0F) * range;
        System.out.printf("sound: %s at %.1f %.1f %.1f volume %.2f pitch %.2f %s %s (client)%n", id, pos.x, pos.y, pos.z,
                sound.getVolume(), sound.getPitch(), heard ? "heard by" : "too far for", listener.getName().getString());
    }
}
