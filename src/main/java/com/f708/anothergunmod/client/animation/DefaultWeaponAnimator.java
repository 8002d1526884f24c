/*
 * Fallback animator. Shooting pitches the item in a sine bump, reloading spins it about Y, and the
 * rest pose leaves the stack untouched.
 */
package com.f708.anothergunmod.client.animation;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

public class DefaultWeaponAnimator implements WeaponAnimator {

    protected final boolean isFirstPerson;

    public DefaultWeaponAnimator(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }

    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand) {
        // 默认射击动画：简单的后坐力
        float recoil = (float)(Math.sin(progress * Math.PI) * 10.0);
        // The pitch peaks at 10 degrees at progress 0.5 and returns to 0 at progress 1.
        poseStack.mulPose(Axis.XN.rotationDegrees(recoil));
    }

    @Override
    public void animateReload(PoseStack poseStack, float progress, boolean leftHand) {
        // 默认装弹动画：简单的旋转
        float rotation = progress * 180.0f;
        // Turns half a circle over the reload, reaching 90 degrees at progress 0.5.
        poseStack.mulPose(Axis.YP.rotationDegrees(rotation));
    }

    @Override
    public void applyDefaultPose(PoseStack poseStack, boolean leftHand) {
        // 默认姿势：不做变换
    }
}
