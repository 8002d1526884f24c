/*
 * Captures a player and their humanoid model and finds which hand, if any, holds a gun. The main
 * hand is preferred when both hands do. BodyAnimationHandler uses hasWeapon to return early and
 * isMainHand to choose the active arm.
 */
package com.f708.anothergunmod.client.animation.body;

import com.f708.anothergunmod.item.custom.AbstractGunItem;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class BodyAnimationContext {
    private final Player player;
    private final HumanoidModel<?> model;
    private final ItemStack mainHandItem;
    private final ItemStack offHandItem;
    private final AbstractGunItem activeGun;
    private final boolean isMainHand;

    public BodyAnimationContext(Player player, HumanoidModel<?> model) {
        this.player = player;
        this.model = model;
        this.mainHandItem = player.getMainHandItem();
        this.offHandItem = player.getOffhandItem();

        // 识别持枪武器
        if (mainHandItem.getItem() instanceof AbstractGunItem gun) {
            this.activeGun = gun;
            this.isMainHand = true;
        } else if (offHandItem.getItem() instanceof AbstractGunItem gun) {
            this.activeGun = gun;
            this.isMainHand = false;
        } else {
            this.activeGun = null;
            // With no gun, isMainHand still reads true, so callers must check hasWeapon before
            // relying on it.
            this.isMainHand = true;
        }
    }

    /**
     * False only when neither hand's item is an AbstractGunItem.
     */
    public boolean hasWeapon() { return activeGun != null; }
    public Player getPlayer() { return player; }
    public HumanoidModel<?> getModel() { return model; }
    public AbstractGunItem getActiveGun() { return activeGun; }
    public boolean isMainHand() { return isMainHand; }
}
