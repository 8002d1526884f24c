/*
 * Adds a stack to the player's inventory and drops that stack in the world when addItem fails.
 */
package com.f708.anothergunmod.utils;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Utils {


    public static void safeAdd(ItemStack itemStack, Player player) {
        if (!player.addItem(itemStack)) {
                player.drop(itemStack, false);
        }
    }
}
