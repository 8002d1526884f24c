// Stand-in for Minecraft 1.21.1's ModelManager and ModelBakery: bakes item models and standalone models from assets/<ns>/models/**.
package net.minecraft.client.resources.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.ClassPathResources;

public class ModelManager {
    private static final Set<ModelResourceLocation> ADDITIONAL = new LinkedHashSet<>();
    private final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
    private final Map<ResourceLocation, BakedModel> byFile = new HashMap<>();
    private final BakedModel missing = new SimpleBakedModel(ResourceLocation.withDefaultNamespace("builtin/missing"), Map.of(), Map.of(), List.of());

    public static void registerAdditional(ModelResourceLocation model) {
        ADDITIONAL.add(model);
        System.out.println("model: " + model + " registered");
    }

    public BakedModel getModel(ModelResourceLocation location) {
        return models.getOrDefault(location, missing);
    }

    public BakedModel getMissingModel() {
        return missing;
    }

    public void reload() {
        models.clear();
        byFile.clear();
        // Only item models and registered extra models are baked; Minecraft also bakes the model
        // of every block state.
        for (ResourceLocation item : BuiltInRegistries.ITEM.keySet()) {
            bake(ModelResourceLocation.inventory(item), item.withPrefix("item/"));
        }
        for (ModelResourceLocation location : ADDITIONAL) {
            bake(location, location.id());
        }
    }

    private void bake(ModelResourceLocation location, ResourceLocation file) {
        BakedModel model = load(file);
        if (model == null) {
            System.out.println("missing: model " + location + " (no assets/" + file.getNamespace() + "/models/" + file.getPath() + ".json)");
        } else {
            models.put(location, model);
        }
    }

    /** The model file baked with its parents; vanilla's own model files (minecraft namespace) are built in. */
    private BakedModel load(ResourceLocation file) {
        if (byFile.containsKey(file)) {
            return byFile.get(file);
        }
        Map<String, String> textures = new HashMap<>();
        Map<String, float[]> display = new HashMap<>();
        List<SimpleBakedModel.ItemOverride> overrides = new ArrayList<>();
        JsonObject first = null;
        for (ResourceLocation at = file; at != null; ) {
            JsonElement json = ClassPathResources.json("assets/" + at.getNamespace() + "/models/" + at.getPath() + ".json");
            if (json == null) {
                if (!at.getNamespace().equals("minecraft")) {
                    return null;
                }
                if (at == file && at.getPath().startsWith("item/")) {
                    textures.putIfAbsent("layer0", at.toString());
                }
                // A minecraft-namespace file with no JSON ends the parent chain with no display
                // transforms, so vanilla parents such as item/generated or item/handheld add none
                // here, unlike Minecraft, which reads their transforms.
                break;
            }
            JsonObject object = json.getAsJsonObject();
            first = first == null ? object : first;
            if (object.has("textures")) {
                object.getAsJsonObject("textures").entrySet().forEach(e -> textures.putIfAbsent(e.getKey(), e.getValue().getAsString()));
            }
            if (object.has("display")) {
                object.getAsJsonObject("display").entrySet().forEach(e -> display.putIfAbsent(e.getKey(), transform(e.getValue().getAsJsonObject())));
            }
            at = object.has("parent") ? ResourceLocation.parse(object.get("parent").getAsString()) : null;
        }
        Map<String, ResourceLocation> resolved = new LinkedHashMap<>();
        textures.forEach((key, value) -> {
            String target = value;
            for (int i = 0; target.startsWith("#") && i < 10; i++) {
                target = textures.getOrDefault(target.substring(1), "minecraft:missingno");
            }
            resolved.put(key, ResourceLocation.parse(target));
        });
        SimpleBakedModel model = new SimpleBakedModel(file, resolved, display, overrides);
        byFile.put(file, model);
        if (first != null && first.has("overrides")) {
            for (JsonElement element : first.getAsJsonArray("overrides")) {
                JsonObject override = element.getAsJsonObject();
                Map<ResourceLocation, Float> predicates = new LinkedHashMap<>();
                override.getAsJsonObject("predicate").entrySet()
                        .forEach(e -> predicates.put(ResourceLocation.parse(e.getKey()), e.getValue().getAsFloat()));
                ResourceLocation target = ResourceLocation.parse(override.get("model").getAsString());
                BakedModel baked = load(target);
                if (baked == null) {
                    System.out.println("missing: model " + target + " (override of " + file + ")");
                }
                overrides.add(new SimpleBakedModel.ItemOverride(predicates, baked == null ? missing : baked));
            }
        }
        return model;
    }

    /** A display transform: rotation, translation (1/16 block, clamped to 5 blocks) and scale (clamped to 4). */
    private static float[] transform(JsonObject json) {
        float[] t = {0, 0, 0, 0, 0, 0, 1, 1, 1};
        String[] keys = {"rotation", "translation", "scale"};
        for (int k = 0; k < 3; k++) {
            if (json.has(keys[k])) {
                for (int i = 0; i < 3; i++) {
                    float v = json.getAsJsonArray(keys[k]).get(i).getAsFloat();
                    t[k * 3 + i] = k == 1 ? Math.clamp(v * 0.0625F, -5.0F, 5.0F) : k == 2 ? Math.clamp(v, -4.0F, 4.0F) : v;
                }
            }
        }
        return t;
    }
}
