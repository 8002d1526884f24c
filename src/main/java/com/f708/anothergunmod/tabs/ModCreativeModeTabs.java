/*
 * Registers one creative mode tab with the revolver as its icon, filled with every entry in the
 * ModItems register, plus a hook to attach the tab register to the mod event bus.
 */
package com.f708.anothergunmod.tabs;

import com.f708.anothergunmod.item.ModItems;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeModeTabs {
    // 创建创造标签
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TAB =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "anothergunmod");

    // 创建枪械模组标签
    public static final Supplier<CreativeModeTab> GUN_MOD_TAB = ModCreativeModeTabs.CREATIVE_MODE_TAB.register("forging_tab",
            ()-> CreativeModeTab.builder()
                    .icon(()->new ItemStack(ModItems.REVOLVER.get()))
                    .title(Component.translatable("creativetab.anothergunmod.gun_tab"))
                    .displayItems((itemDisplayParameters, output) -> {
                        // Each registered item is added in the order getEntries yields them, so a
                        // new item in ModItems appears here with no change to this file.
                        ModItems.ITEMS.getEntries().forEach(itemRegistry ->{
                            output.accept(itemRegistry.get());
                        });

                    })
                    .build());


    /**
     * Call once with the mod event bus; until then GUN_MOD_TAB has nothing to return.
     */
    public static void register(IEventBus bus) {
        CREATIVE_MODE_TAB.register(bus);
    }
}
