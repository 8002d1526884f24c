/*
 * Poses a rifle on a PoseStack for first- or third-person rendering. First-person shoot and reload
 * reapply the base pose from applyDefaultPose, then run phases tied to fixed progress windows that
 * combine pitch, roll and a small push along Z. The third-person branches use single sine bumps
 * instead. Some phases use easeOutBack, which overshoots its target before settling on it.
 */
package com.f708.anothergunmod.client.animation;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

public class RifleAnimator implements WeaponAnimator {

    private final boolean isFirstPerson;

    public RifleAnimator(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }

    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand) {
        if (isFirstPerson) {
            int handSign = leftHand ? -1 : 1;
            poseStack.scale(1, 2, 2);
            poseStack.translate(0, -0.1, -0.1);
            poseStack.mulPose(Axis.XN.rotationDegrees(15));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * handSign));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * handSign));

            poseStack.pushPose();
            poseStack.popPose();

            float angleX = 0f;
            float angleZ = 0f;
            float moveZ = 0f;

            // 快速上抬（0-10%）
            if (progress < 0.1f) {
                // From 0 to 10%, pitch jumps to 45 degrees. Progress 0.05 gives t 0.5,
                // easeOutCubic 0.875 and 39.375 degrees.
                float t = progress / 0.1f;
                angleX = lerp(0f, 45f, easeOutCubic(t));

            }

            // 回落（10%-40%）
            else if (progress < 0.4f) {
                // From 10% to 40%, t spans 0.3 of progress. Pitch is 0 from 40% on because neither
                // branch matches there.
                float t = (progress - 0.1f) / 0.3f;
                angleX = lerp(45f, 0f, easeInOutSine(t));
            }

            // 侧倾（40%-50%）
            if (progress >= 0.4f && progress < 0.5f) {
                float t = (progress - 0.4f) / 0.1f;
                // easeOutBack overshoots: t 0.5 gives about 1.088, so the roll is about 21.75
                // degrees mid-phase before ending at exactly 20. The sign is mirrored by
                // -handSign.
                angleZ = lerp(0f, 20f, easeOutBack(t)) * -handSign;
            }

            // 保持侧倾（50%-80%）
            else if (progress >= 0.5f && progress < 0.8f) {
                angleZ = 20f * -handSign;
            }

            // 回正（80%-100%）
            else if (progress >= 0.8f) {
                float t = (progress - 0.8f) / 0.2f;
                angleZ = lerp(20f, 0f, easeInOutSine(t)) * -handSign;
            }

            // 前后移动（50%-80%）
            if (progress >= 0.5f && progress < 0.8f) {
                // t covers the window from 50% to 80%. Its first half pushes Z out to 0.1 and its
                // second half brings it back, so progress 0.65 (t 0.5) sits at the 0.1 peak.
                float t = (progress - 0.5f) / 0.3f;
                if (t < 0.5f) {
                    // 移出
                    moveZ = lerp(0f, 0.1f, easeOutCubic(t * 2));
                } else {
                    // 回到原位
                    moveZ = lerp(0.1f, 0f, easeInOutSine((t - 0.5f) * 2));
                }
            }

            // Pitch, then roll, then the Z push, all relative to the base pose above.
            poseStack.mulPose(Axis.XP.rotationDegrees(angleX));
            poseStack.mulPose(Axis.ZN.rotationDegrees(angleZ));
            poseStack.translate(0, 0, moveZ);
        } else {
            poseStack.scale(1, 2, 2);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0, -0.25, -0.3);

            poseStack.pushPose();
            poseStack.popPose();

            // A sine bump of up to 10 degrees, peaking at progress 1/6 and zero from 1/3 on.
            float fastProgress = Math.min(progress * 3, 1.0f);
            float recoil = (float)(Math.sin(fastProgress * Math.PI) * 10.0);
            poseStack.mulPose(Axis.XP.rotationDegrees(recoil));
        }
    }

    @Override
    public void animateReload(PoseStack poseStack, float progress, boolean leftHand) {
        if (isFirstPerson) {
            int handSign = leftHand ? -1 : 1;
            poseStack.scale(1, 2, 2);
            poseStack.translate(0, -0.1, -0.1);
            poseStack.mulPose(Axis.XN.rotationDegrees(15));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * handSign));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * handSign));

            poseStack.pushPose();
            poseStack.popPose();

            float angleX = 0f;
            float angleZ = 0f;

            // Z轴倾斜装弹动画（0-50%）
            if (progress < 0.25f) {
                // 第一阶段：0-35度（0-25%）
                float t = progress / 0.25f;
                // easeOutBack makes the roll overshoot past 35 before landing on it at progress
                // 0.25. Roll stays 0 from 50% on.
                angleZ = lerp(0f, 35f, easeOutBack(t)) * handSign;
            } else if (progress < 0.5f) {
                // 第二阶段：35-0度（减速，25-50%）
                float t = (progress - 0.25f) / 0.25f;
                angleZ = lerp(35f, 0f, easeInOutSine(t)) * handSign;
            }

            // X轴旋转动画（50-100%）
            if (progress >= 0.5f && progress < 0.7f) {
                // 第一阶段：0-25度（减速）
                float t = (progress - 0.5f) / 0.2f;
                angleX = lerp(0f, 25f, easeOutCubic(t));
            } else if (progress >= 0.7f && progress < 0.85f) {
                // 回正（超调回弹）
                float t = (progress - 0.7f) / 0.15f;
                // Pitch swings from 25 past -10 with overshoot, then settles from -10 to 0 over
                // the last 15%. Before 50%, pitch is 0.
                angleX = lerp(25f, -10f, easeOutBack(t));
            } else if (progress >= 0.85f) {
                // 第三阶段：-10-0度（减速）
                float t = (progress - 0.85f) / 0.15f;
                angleX = lerp(-10f, 0f, easeInOutSine(t));
            }

            poseStack.mulPose(Axis.ZN.rotationDegrees(angleZ));
            poseStack.mulPose(Axis.XP.rotationDegrees(angleX));
        } else {
            int handSign = leftHand ? -1 : 1;
            poseStack.scale(1, 2, 2);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0, -0.25, -0.3);

            poseStack.pushPose();
            poseStack.popPose();

            // fastProgress reaches 1 at progress of about 0.77. The roll of up to 20 degrees and
            // the sideways shift of up to 0.1 peak together near progress 0.385 and are 0
            // afterwards.
            float fastProgress = Math.min(progress * 1.3f, 1.0f);
            float reload = (float)(Math.sin(fastProgress * Math.PI) * 20.0 * (handSign));
            poseStack.translate(Math.sin(fastProgress * Math.PI) * -0.1 * (handSign), 0, 0);
            poseStack.mulPose(Axis.ZN.rotationDegrees(reload));
        }
    }

    @Override
    public void applyDefaultPose(PoseStack poseStack, boolean leftHand) {
        // These match the base of the first-person shoot and reload branches. Both add nothing at
        // progress 0 (easeOutBack(0) is 0), so they start from this pose.
        if (isFirstPerson) {
            int handSign = leftHand ? -1 : 1;
            poseStack.scale(1, 2, 2);
            poseStack.translate(0, -0.1, -0.1);
            poseStack.mulPose(Axis.XN.rotationDegrees(15));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * handSign));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * handSign));
        } else {
            poseStack.scale(1, 2, 2);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0, -0.25, -0.3);
        }
    }

    private float lerp(float a, float b, float t) { return a + (b - a) * t; }
    private float easeInOutSine(float t) { return (float)(-(Math.cos(Math.PI * t) - 1) / 2); }
    private float easeOutCubic(float t) { return 1 - (float)Math.pow(1 - t, 3); }
    /**
     * easeOutBack maps 0 to 0 and 1 to 1 but rises above 1 in between, reaching about 1.088 at t
     * 0.5, which produces the overshoot.
     */
    private float easeOutBack(float t) {
        float c1 = 1.70158f;
        float c3 = c1 + 1;
        return 1 + c3 * (float)Math.pow(t - 1, 3) + c1 * (float)Math.pow(t - 1, 2);
    }
}
