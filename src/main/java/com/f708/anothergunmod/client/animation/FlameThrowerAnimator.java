/*
 * Poses a flamethrower on a PoseStack for first- or third-person rendering. Each method expects
 * the caller's stack to be already placed for the item. While firing the pose does not depend on
 * progress. In first person a constant extra pitch and roll sit on top of the base pose, and in
 * third person the result matches applyDefaultPose. Reload rolls the weapon through four quarters
 * and pitches it through two halves.
 */
package com.f708.anothergunmod.client.animation;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

public class FlameThrowerAnimator implements WeaponAnimator {

    private final boolean isFirstPerson;

    public FlameThrowerAnimator(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }

    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand) {
        // +1 for the right hand and -1 for the left, which mirrors the yaw and roll terms between
        // hands.
        int handSign = leftHand ? -1 : 1;

        // 0~1 clamp
        progress = clamp(progress, 0f, 1f);

        if (isFirstPerson) {
            poseStack.pushPose();
            poseStack.popPose();

            poseStack.scale(1, 2, 2);
            poseStack.translate(0f, -0.1f, -0.1f);

            poseStack.mulPose(Axis.XN.rotationDegrees(15));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * handSign));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * handSign));

            poseStack.pushPose();
            poseStack.popPose();
            // This extra 15-degree pitch and 15-degree roll are constants, so the clamped progress
            // has no effect on the first-person result.
            poseStack.mulPose(Axis.XN.rotationDegrees(15));
            poseStack.mulPose(Axis.ZP.rotationDegrees(15));
        } else {
            // These calls are identical to the third-person branch of applyDefaultPose, so firing
            // in third person shows the rest pose.
            poseStack.scale(1, 2, 2);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0f, -0.25f, -0.3f);
        }

    }

    @Override public void animateReload(PoseStack poseStack, float progress, boolean leftHand) {
        int handSign  = leftHand ? -1 : 1;
        if (isFirstPerson) {
            // Progress is used here as given. The quarter and half windows below assume it runs
            // from 0 to 1, and the final else branch covers everything from 0.75 up.
            poseStack.scale(1, 2, 2);
            poseStack.translate(0, -0.1, -0.1);
            poseStack.mulPose(Axis.XN.rotationDegrees(15));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * handSign));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * handSign));

            poseStack.pushPose();
            poseStack.popPose();

            float angleX = 0f;
            float angleZ = 0f;

            // Z轴旋转动画 - 使用OutCubic / InOutSine
            if (progress < 0.25f) {
                // 第一阶段：0-35度（加速）
                float t = progress / 0.25f;
                angleZ = lerp(0f, 35f, easeOutCubic(t)) * handSign;
            } else if (progress < 0.5f) {
                // 第二阶段：35-0度（减速）
                float t = (progress - 0.25f) / 0.25f;
                angleZ = lerp(35f, 0f, easeInOutSine(t)) * handSign;
            } else if (progress < 0.75f) {
                // 第三阶段：0- -35度（加速）
                float t = (progress - 0.5f) / 0.25f;
                // Third quarter: progress 0.6 gives t 0.4, easeOutCubic 0.784 and a roll of -27.44
                // degrees times handSign.
                angleZ = lerp(0f, -35f, easeOutCubic(t)) * handSign;
            } else {
                // 第四阶段： -35-0度（减速）
                float t = (progress - 0.75f) / 0.25f;
                angleZ = lerp(-35f, 0f, easeInOutSine(t)) * handSign;
            }

            // X轴旋转动画 - 使用OutCubic / InOutSine
            if (progress < 0.5f) {
                // 第一阶段：0-25度（减速）
                float t = progress / 0.5f;
                // Pitch peaks at 25 degrees at progress 0.5 and returns to 0 by progress 1.
                // easeOutCubic makes the climb fast at first.
                angleX = lerp(0f, 25f, easeOutCubic(t));
            } else {
                // 第二阶段：25-0度（回正）
                float t = (progress - 0.5f) / 0.5f;
                angleX = lerp(25f, 0f, easeInOutSine(t));
            }

            // Roll is applied before pitch, so the pitch turns about the rolled axis.
            poseStack.mulPose(Axis.ZN.rotationDegrees(angleZ));
            poseStack.mulPose(Axis.XP.rotationDegrees(angleX));
        } else {
            poseStack.scale(1, 2, 2);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0, -0.25, -0.3);

            poseStack.pushPose();
            poseStack.popPose();

            // 第三人称装弹动画
            float fastProgress = Math.min(progress * 3, 1.0f);
            // A bump of at most 10 degrees, peaking at progress 1/6 and flat from 1/3 on.
            float recoil = (float)(Math.sin(fastProgress * Math.PI) * 10.0);
            poseStack.mulPose(Axis.XP.rotationDegrees(recoil));
        }
    }

    @Override public void applyDefaultPose(PoseStack poseStack, boolean leftHand) {
        // The first-person shoot and reload branches begin with these same transforms, and reload
        // adds no rotation at progress 0, so it starts from this pose.
        if (isFirstPerson) {
            // 应用默认第一人称姿态
            int handSign  = leftHand ? -1 : 1;
            poseStack.scale(1, 2, 2);
            poseStack.translate(0f, -0.1f, -0.1f);
            poseStack.mulPose(Axis.XN.rotationDegrees(15));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * handSign));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * handSign));
        } else {
            // 应用默认第三人称姿态
            poseStack.scale(1, 2, 2);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0f, -0.25f, -0.3f);
        }
    }

    /**
     * easeOutCubic starts fast (0.5 gives 0.875), while easeInOutSine is slow at both ends (0.5
     * gives 0.5). Both map 0 to 0 and 1 to 1.
     */
    private float clamp(float v, float min, float max) { return Math.max(min, Math.min(max, v)); }
    private float lerp(float a, float b, float t) { return a + (b - a) * t; }
    private float easeInOutSine(float t) { return (float)(-(Math.cos(Math.PI * t) - 1) / 2); }
    private float easeOutCubic(float t) { return 1 - (float)Math.pow(1 - t, 3); }
}
