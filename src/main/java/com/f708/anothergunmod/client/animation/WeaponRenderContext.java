/*
 * Holds what one held-gun render knows: player, gun, display context and hand. From the display
 * context it derives whether the view is first or third person. WeaponAnimationHandler reads these
 * values to choose an animator and a hand side.
 */
package com.f708.anothergunmod.client.animation;

import com.f708.anothergunmod.item.custom.AbstractGunItem;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;

public class WeaponRenderContext {
    private final Player player;
    private final AbstractGunItem gunItem;
    private final ItemDisplayContext displayContext;
    private final boolean leftHand;
    private final boolean isFirstPerson;
    private final boolean isThirdPerson;

    // 简化构造函数
    public WeaponRenderContext(Player player, AbstractGunItem gunItem, ItemDisplayContext displayContext, boolean leftHand) {
        this.player = player;
        this.gunItem = gunItem;
        this.displayContext = displayContext;
        this.leftHand = leftHand;

        // 统一判断视角类型
        this.isFirstPerson = displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND ||
                displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
        // Both flags are false for display contexts other than the four hand ones, and they cannot
        // both be true. Because isFirstPerson is false outside first person, a caller that skips
        // shouldAnimate gets the third-person animator.
        this.isThirdPerson = displayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND ||
                displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
    }

    // 通用视角判断
    public boolean shouldAnimate() {
        // True only for the two first-person and two third-person hand contexts.
        return isFirstPerson || isThirdPerson;
    }

    // Getter方法
    public Player getPlayer() { return player; }
    public AbstractGunItem getGunItem() { return gunItem; }
    public boolean isLeftHand() { return leftHand; }
    public boolean isFirstPerson() { return isFirstPerson; }
    public boolean isThirdPerson() { return isThirdPerson; }
}
