/*
 * Poses an automatic gun on a PoseStack for first- or third-person rendering, a mode fixed at
 * construction. Each method expects a stack already placed for the item and writes on top of it.
 * Shoot and reload first reapply the base scale, offset and tilt that applyDefaultPose uses, then
 * add rotations driven by progress. Shooting kicks quickly over the first 15% of progress and
 * eases back over the remaining 85%. Reload rolls the gun side to side while pitching it up and
 * back.
 */
package com.f708.anothergunmod.client.animation;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

public class AutomaticGunsAnimator implements WeaponAnimator {

    private final boolean isFirstPerson;

    // ===================== 后坐力参数 =====================
    private static final float SHOOT_PITCH_MAX_DEG     = 5.0f;          // 俯仰抬起最大角度
    private static final float SHOOT_TWIST_MAX_DEG     = 2.0f;          // 横向扭转最大角度
    /**
     * IMPULSE and SETTLE add up to 1.0, so the return phase ends exactly at progress 1 with both
     * angles back at 0.
     */
    private static final float SHOOT_IMPULSE_TIME      = 0.15f;         // 后坐峰值时间占比
    private static final float SHOOT_SETTLE_TIME       = 0.85f;         // 回位时间占比

    public AutomaticGunsAnimator(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }

    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand) {
        // +1 for the right hand and -1 for the left, which mirrors every yaw and roll term between
        // hands.
        int handSign = leftHand ? -1 : 1;
        progress = clamp(progress, 0f, 1f);

        if (isFirstPerson) {
            poseStack.pushPose();
            poseStack.popPose();
            poseStack.scale(1, 2, 2);
            poseStack.translate(0f, -0.1f, -0.1f);
            poseStack.mulPose(Axis.XN.rotationDegrees(15));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * handSign));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * handSign));

            // 仅后坐动画
            float t = clamp(progress / SHOOT_IMPULSE_TIME, 0f, 1f);
            float eased = easeOutCubic(t);
            float angleX = lerp(0f, SHOOT_PITCH_MAX_DEG, eased);
            float angleZ = lerp(0f, SHOOT_TWIST_MAX_DEG * (-handSign), eased);

            // The settle phase starts from the full kick angles. Progress 0.575 gives t2 0.5,
            // easeInOutSine 0.5 and a pitch of 2.5 degrees, and progress 1 gives 0.
            if (progress > SHOOT_IMPULSE_TIME) {
                float t2 = clamp((progress - SHOOT_IMPULSE_TIME) / SHOOT_SETTLE_TIME, 0f, 1f);
                float eased2 = easeInOutSine(t2);
                angleX = lerp(angleX, 0f, eased2);
                angleZ = lerp(angleZ, 0f, eased2);
            }

            poseStack.mulPose(Axis.XP.rotationDegrees(angleX));
            poseStack.mulPose(Axis.ZP.rotationDegrees(angleZ));
        } else {
            // Scale comes first, then the 135-degree pitch, then the translate, so the offset runs
            // along the already rotated axes and reordering these calls moves the gun.
            poseStack.scale(1, 2, 2);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0f, -0.25f, -0.3f);

            float t = clamp(progress / SHOOT_IMPULSE_TIME, 0f, 1f);
            float eased = easeOutCubic(t);
            float recoil = lerp(0f, 6.0f * handSign, eased);
            float twistZ = lerp(0f, 2f * (-handSign), eased);

            if (progress > SHOOT_IMPULSE_TIME) {
                float t2 = clamp((progress - SHOOT_IMPULSE_TIME) / SHOOT_SETTLE_TIME, 0f, 1f);
                float eased2 = easeInOutSine(t2);
                recoil = lerp(recoil, 0f, eased2);
                twistZ = lerp(twistZ, 0f, eased2);
            }

            // The constant -10 degrees is a pitch offset kept for the whole shot that
            // applyDefaultPose does not apply. Recoil peaks at 6 degrees at progress 0.15.
            poseStack.mulPose(Axis.XP.rotationDegrees(-10 + recoil));
            poseStack.mulPose(Axis.ZP.rotationDegrees(twistZ));
        }
    }

    @Override public void animateReload(PoseStack poseStack, float progress, boolean leftHand) {
        int handSign = leftHand ? -1 : 1;
        if (isFirstPerson) {
            poseStack.scale(1, 2, 2);
            poseStack.translate(0, -0.1, -0.1);
            poseStack.mulPose(Axis.XN.rotationDegrees(15));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * handSign));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * handSign));

            poseStack.pushPose();
            poseStack.popPose();

            float angleX = 0f;
            float angleZ = 0f;

            // Z轴旋转动画 - OutCubic / InOutSine
            if (progress < 0.25f) {
                // Roll goes out to 35 degrees, back to 0, out to -35, then back to 0, one quarter
                // each. Progress 0.125 gives t 0.5, easeOutCubic 0.875 and a roll of 30.625
                // degrees times handSign.
                float t = progress / 0.25f;
                angleZ = lerp(0f, 35f, easeOutCubic(t)) * handSign;
            } else if (progress < 0.5f) {
                float t = (progress - 0.25f) / 0.25f;
                angleZ = lerp(35f, 0f, easeInOutSine(t)) * handSign;
            } else if (progress < 0.75f) {
                float t = (progress - 0.5f) / 0.25f;
                angleZ = lerp(0f, -35f, easeOutCubic(t)) * handSign;
            } else {
                float t = (progress - 0.75f) / 0.25f;
                angleZ = lerp(-35f, 0f, easeInOutSine(t)) * handSign;
            }

            // X轴旋转动画 - OutCubic / InOutSine
            if (progress < 0.5f) {
                float t = progress / 0.5f;
                angleX = lerp(0f, 25f, easeOutCubic(t));
            } else {
                float t = (progress - 0.5f) / 0.5f;
                angleX = lerp(25f, 0f, easeInOutSine(t));
            }

            // Roll is applied before pitch, so the pitch turns about the already rolled X axis.
            poseStack.mulPose(Axis.ZN.rotationDegrees(angleZ));
            poseStack.mulPose(Axis.XP.rotationDegrees(angleX));
        } else {
            poseStack.scale(1, 2, 2);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0, -0.25, -0.3);

            poseStack.pushPose();
            poseStack.popPose();

            // 第三人称动画：快速后坐，正弦波
            float fastProgress = Math.min(progress * 3, 1.0f);
            // fastProgress reaches 1 at progress 1/3, so this bump peaks at 10 degrees near
            // progress 0.167 and stays at 0 for the rest of the reload.
            float recoil = (float)(Math.sin(fastProgress * Math.PI) * 10.0);
            poseStack.mulPose(Axis.XP.rotationDegrees(recoil));
        }
    }

    /**
     * First-person shoot and reload begin with these same base transforms and add no rotation at
     * progress 0, so both start from this pose.
     */
    @Override public void applyDefaultPose(PoseStack poseStack, boolean leftHand) {
        if (isFirstPerson) {
            int handSign  = leftHand ? -1 : 1;
            poseStack.scale(1, 2, 2);
            poseStack.translate(0f, -0.1f, -0.1f);
            poseStack.mulPose(Axis.XN.rotationDegrees(15));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * handSign));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * handSign));
        } else {
            poseStack.scale(1, 2, 2);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0f, -0.25f, -0.3f);
        }
    }

    /**
     * easeOutCubic rises fast and then slows (0.5 gives 0.875). easeInOutSine is slow at both ends
     * and gives 0.5 at 0.5. Both map 0 to 0 and 1 to 1.
     */
    private float clamp(float v, float min, float max) { return Math.max(min, Math.min(max, v)); }
    private float lerp(float a, float b, float t) { return a + (b - a) * t; }
    private float easeInOutSine(float t) { return (float)(-(Math.cos(Math.PI * t) - 1) / 2); }
    private float easeOutCubic(float t) { return 1 - (float)Math.pow(1 - t, 3); }

}
