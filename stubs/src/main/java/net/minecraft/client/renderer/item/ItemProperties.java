// Stand-in for Minecraft 1.21.1's ItemProperties: the per-item predicates that item model overrides read.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, property);
        System.out.println("itemproperty: " + name + " for " + BuiltInRegistries.ITEM.getKey(item));
    }

    public static ItemPropertyFunction getProperty(ItemStack stack, ResourceLocation name) {
        // Generic properties such as damage and cooldown, which Minecraft checks first, are absent
        // here.
        return PROPERTIES.getOrDefault(stack.getItem(), Map.of()).get(name);
    }
}
