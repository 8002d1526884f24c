/*
 * For a player holding a gun, poses the body model on each call using the body animator for the
 * gun's weapon type. If a running animation belongs to that same weapon type, it applies the
 * holding pose and then the shoot or reload offset. Otherwise it applies the holding pose alone,
 * and only when at least one hand is empty.
 */
package com.f708.anothergunmod.client.animation.body;

import com.f708.anothergunmod.core.WeaponAnimationManager;

import net.minecraft.world.InteractionHand;

public class BodyAnimationHandler {
    public static void handle(BodyAnimationContext context) {
        // Without a gun the model is left untouched and no animation lookup happens.
        if (!context.hasWeapon()) return;

        BodyAnimator.BodyParts parts = new BodyAnimator.BodyParts(context.getModel(), context.isMainHand());
        var animData = WeaponAnimationManager.getAnimation(context.getPlayer());

        // 获取武器类型对应的动画器
        BodyAnimator animator = BodyAnimatorFactory.getAnimator(context.getActiveGun().weaponType());

        // An animation recorded for a different weapon type falls through to the resting branch
        // instead of playing on this gun.
        if (animData != null && animData.weaponType == context.getActiveGun().weaponType()) {
            // 应用持枪动作动画
            applyAnimation(animator, parts, animData);
        } else {
            // 检查玩家两只手中是否有一只手是空的
            boolean handFree = (context.getPlayer().getItemInHand(InteractionHand.MAIN_HAND).isEmpty() ||
                    context.getPlayer().getItemInHand(InteractionHand.OFF_HAND).isEmpty());
            // 应用默认持枪姿势
            if (handFree) {
                // When both hands hold items, applyHoldingPose is skipped and this method leaves
                // the arms unchanged.
                animator.applyHoldingPose(parts);
            }
        }
    }

    private static void applyAnimation(BodyAnimator animator, BodyAnimator.BodyParts parts,
                                       WeaponAnimationManager.WeaponAnimationData data) {
        float progress = data.getProgress();
        // This must run first: the shoot and reload offsets add to the angles it writes with +=.
        // Without it, they would add onto whatever values the model parts already held.
        animator.applyHoldingPose(parts); // 先应用持枪姿势
        switch (data.animationType) {
            case SHOOT -> animator.animateShoot(parts, progress);
            case RELOAD -> animator.animateReload(parts, progress);
        }
    }
}
