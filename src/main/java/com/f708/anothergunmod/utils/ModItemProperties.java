/*
 * Registers item model predicates that let models switch on a stack's state. Each lambda looks at
 * one stack and returns only 0.0 or 1.0. The magazine reports whether it is empty, the automatic
 * and machine guns whether a magazine is attached, and the rifle whether a spyglass is attached.
 * ItemProperties is a client renderer class, so this must run only on the client.
 */
package com.f708.anothergunmod.utils;

import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.item.ModItems;
import com.f708.anothergunmod.item.custom.Magazine;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ModItemProperties {

    public static void addCustomItemProperties() {
        ItemProperties.register(ModItems.MAGAZINE.get(), ResourceLocation.fromNamespaceAndPath("anothergunmod", "isempty"),
                (stack, level, entity, seed) -> {

                    // The value stays 1.0 unless the stack is a Magazine reporting empty, so 1.0
                    // means ammo remains and 0.0 means empty.
                    float value = 1.0F;

                    Item heldItem = stack.getItem();

                    if (heldItem instanceof Magazine magazine) {
                        if (magazine.isEmpty(stack)) {
                            value = 0.0F;
                        }
                    }

                    return value;
                });

        ItemProperties.register(ModItems.AUTOGUN.get(), ResourceLocation.fromNamespaceAndPath("anothergunmod", "magazine_attached"),
                (stack, level, entity, seed) -> {

                    float value = 0.0F;

                    // An absent component reads as false, so a gun stack without it reports 0.0.
                    if (stack.getOrDefault(ModDataComponents.MAGAZINEATTACHED, false)) {
                        value = 1.0F;
                    }

                    return value;
                });

        ItemProperties.register(ModItems.MACHINEGUN.get(), ResourceLocation.fromNamespaceAndPath("anothergunmod", "magazine_attached"),
                (stack, level, entity, seed) -> {

                    float value = 0.0F;

                    if (stack.getOrDefault(ModDataComponents.MAGAZINEATTACHED, false)) {
                        value = 1.0F;
                    }

                    return value;
                });

        ItemProperties.register(ModItems.RIFLE.get(), ResourceLocation.fromNamespaceAndPath("anothergunmod", "isspyglass"),
                (stack, level, entity, seed) -> {

                    float value = 0.0F;

                    if (stack.getOrDefault(ModDataComponents.SPYGLASS_ATTACHED, false)) {
                        value = 1.0F;
                    }

                    return value;
                });
    }
}
