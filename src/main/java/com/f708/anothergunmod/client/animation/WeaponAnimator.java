/*
 * Per-weapon PoseStack transforms: shoot and reload take a progress value, and applyDefaultPose
 * gives the resting pose.
 */
package com.f708.anothergunmod.client.animation;

import com.mojang.blaze3d.vertex.PoseStack;

public interface WeaponAnimator {
    void animateShoot(PoseStack poseStack, float progress, boolean leftHand);
    void animateReload(PoseStack poseStack, float progress, boolean leftHand);

    void applyDefaultPose(PoseStack poseStack,boolean leftHand);
}
