/*
 * A standalone magazine item holding up to 20 rounds in its BULLETS component, filled one small
 * bullet per reload call from the player's inventory. use looks for small bullets, first in the
 * other hand and then anywhere in the inventory, and calls reload. Each successful reload moves
 * one bullet from a stack into the magazine and starts a configurable cooldown.
 */
package com.f708.anothergunmod.item.custom;

import com.f708.anothergunmod.ModConfig;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.item.ModItems;
import com.f708.anothergunmod.sounds.ModSounds;
import com.f708.anothergunmod.utils.GunUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Magazine extends Item {
    public Magazine(Properties properties) {
        super(properties);
    }

    public int getAmmo(ItemStack magazine) {
        return magazine.getOrDefault(ModDataComponents.BULLETS,0);
    }
    public boolean isFull(ItemStack magazine) {
        return magazine.getOrDefault(ModDataComponents.BULLETS,0)==getMaxAmmo();
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack magazine = player.getItemInHand(usedHand);
        InteractionHand otherHand =null;
        // With two hands the loop picks whichever one was not used. Both branches below then call
        // the same reload and differ only in where the bullet was found.
        for (InteractionHand hand : InteractionHand.values()){
            if (hand != usedHand){
                otherHand = hand;
                break;
            }
        }
        if (player.getItemInHand(otherHand).is(ModItems.SMALLBULLET.get())){
            reload(player,magazine);
            return InteractionResultHolder.success(magazine);
        }
        if (GunUtils.containItem(player,ModItems.SMALLBULLET.get())){
            reload(player,magazine);
            return InteractionResultHolder.success(magazine);
        }
        // pass is returned only when no small bullet was found in either place. success is
        // returned even if reload changed nothing because of the cooldown or a full magazine.
        return InteractionResultHolder.pass(magazine);
    }

    public int getMaxAmmo(){
        return 20;
    }
    public boolean isEmpty(ItemStack magazine) {
       return magazine.getOrDefault(ModDataComponents.BULLETS,0)==0;
    }

    public void reload(Player player,ItemStack magazine) {
        int bulletsMag =magazine.getOrDefault(ModDataComponents.BULLETS,0);
        if (GunUtils.containItem(player,ModItems.SMALLBULLET.get())) {
            // The cooldown is checked before any change, so a call during the reload cooldown
            // consumes nothing and leaves the count unchanged.
            if (player.getCooldowns().isOnCooldown(this)) return;
            if (bulletsMag<  getMaxAmmo()){
                // A slot of -1 is skipped. Otherwise exactly one bullet is removed and the count
                // goes up by one, e.g. 19 becomes 20, and further calls stop at the bound above.
                int slot = GunUtils.getItemSlot(player,ModItems.SMALLBULLET.get());
                if (slot != -1){
                    ItemStack bulletStack = player.getInventory().getItem(slot);
                    bulletStack.shrink(1);
                    magazine.set(ModDataComponents.BULLETS,bulletsMag+1);
                    player.getCooldowns().addCooldown(this, ModConfig.MAGAZINE_RELOAD_TIME.get());
                    player.level().playSound(
                            null,
                            new BlockPos(player.getBlockX(), player.getBlockY() + 1, player.getBlockZ()),
                            ModSounds.MAGAZINE_INSERT.get(),
                            SoundSource.MASTER,
                            0.2f,
                            1f
                    );
                }
            }
        }
    }
}
