// Stand-in for Minecraft 1.21.1's SimpleBakedModel: a model file with its textures, display transforms and overrides resolved.
package net.minecraft.client.resources.model;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.item.ItemPropertyFunction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.ClassPathResources;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.joml.Quaternionf;

public final class SimpleBakedModel implements BakedModel {
    private final ResourceLocation name;
    private final Map<String, ResourceLocation> textures;
    private final Map<String, float[]> display;
    private final List<ItemOverride> overrides;

    SimpleBakedModel(ResourceLocation name, Map<String, ResourceLocation> textures, Map<String, float[]> display, List<ItemOverride> overrides) {
        this.name = name;
        this.textures = textures;
        this.display = display;
        this.overrides = overrides;
    }

    @Override
    public BakedModel resolveOverrides(ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
        for (int i = overrides.size() - 1; i >= 0; i--) {
            ItemOverride override = overrides.get(i);
            boolean matches = true;
            for (Map.Entry<ResourceLocation, Float> predicate : override.predicates().entrySet()) {
                ItemPropertyFunction property = ItemProperties.getProperty(stack, predicate.getKey());
                float value = property == null ? Float.NEGATIVE_INFINITY : property.call(stack, level, entity, seed);
                matches &= value >= predicate.getValue();
            }
            if (matches) {
                return override.model();
            }
        }
        return this;
    }

    @Override
    public BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack, boolean leftHand) {
        String right = context.name().toLowerCase().replace("_person_", "person_").replace("_hand", "hand");
        // Looks the transform up by its model-file key (THIRD_PERSON_LEFT_HAND becomes
        // thirdperson_lefthand) and falls back to the right-hand entry on each call, where
        // Minecraft fills in missing left-hand transforms when the model is loaded.
        float[] t = display.getOrDefault(right, display.get(right.replace("left", "right")));
        if (t != null) {
            float sign = leftHand ? -1.0F : 1.0F;
            float deg = (float) Math.PI / 180F;
            poseStack.translate(sign * t[3], t[4], t[5]);
            poseStack.mulPose(new Quaternionf().rotationXYZ(t[0] * deg, sign * t[1] * deg, sign * t[2] * deg));
            poseStack.scale(t[6], t[7], t[8]);
        }
        return this;
    }

    /** "name" or "name (missing texture ...)" when a texture it draws isn't there. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(name.toString());
        for (ResourceLocation texture : textures.values()) {
            if (ClassPathResources.missing(ResourceLocation.fromNamespaceAndPath(texture.getNamespace(), "textures/" + texture.getPath() + ".png"))) {
                out.append(" (missing texture ").append(texture).append(')');
            }
        }
        return out.toString();
    }

    record ItemOverride(Map<ResourceLocation, Float> predicates, BakedModel model) {
    }
}
