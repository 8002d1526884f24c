/*
 * Called once per held-gun render. It fetches the player's current weapon animation and the
 * animator for the gun's weapon type and view. Then it either plays the shoot or reload motion at
 * the animation's progress, or applies the resting pose when no animation is running.
 */
package com.f708.anothergunmod.client.animation;

import com.f708.anothergunmod.core.WeaponAnimationManager;
import com.mojang.blaze3d.vertex.PoseStack;

public class WeaponAnimationHandler {
    public static void handle(PoseStack poseStack, WeaponRenderContext context) {
        var animData = WeaponAnimationManager.getAnimation(context.getPlayer());

        var animator = WeaponAnimatorFactory.getAnimator(
                context.getGunItem().weaponType(),
                context.isFirstPerson()
        );

        // A null result means the player has no running animation, so only the resting pose is
        // applied.
        if (animData != null) {
            applyAnimation(poseStack, animator, animData, context.isLeftHand());
        } else {
            animator.applyDefaultPose(poseStack, context.isLeftHand());
        }
    }

    private static void applyAnimation(
            PoseStack poseStack,
            WeaponAnimator animator,
            WeaponAnimationManager.WeaponAnimationData data,
            boolean leftHand
    ) {
        float progress = data.getProgress();

        // Each animator's shoot and reload methods add their own base pose. Any animation type
        // other than SHOOT or RELOAD leaves the PoseStack untouched, without even the resting
        // pose.
        switch (data.animationType) {
            case SHOOT -> animator.animateShoot(poseStack, progress, leftHand);
            case RELOAD -> animator.animateReload(poseStack, progress, leftHand);
        }
    }
}
