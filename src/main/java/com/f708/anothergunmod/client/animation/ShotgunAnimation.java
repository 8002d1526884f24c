/*
 * Builds the shotgun's held-item transform on a PoseStack for shooting, reloading and resting,
 * with one instance per view chosen by the constructor flag. Each public method first applies the
 * same base transform for its view as applyDefaultPose, then adds a progress-driven offset, so at
 * progress 0 and 1 the gun sits in its resting pose. The first-person paths split progress into
 * phases blended by lerp and the easing helpers. The third-person paths use a single sine arch.
 * leftHand flips the sign of sideways turns and shifts so the motion mirrors for the other hand.
 */
package com.f708.anothergunmod.client.animation;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

public class ShotgunAnimation implements WeaponAnimator {
    /**
     * Fixed at construction; all three methods branch on it to pick the first-person or
     * third-person transform.
     */
    private final boolean isFirstPerson;

    public ShotgunAnimation(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }

    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand) {
        if (isFirstPerson) {
            // handSign is -1 for the left hand and 1 for the right; multiplying the Y and Z tilts
            // by it mirrors the base pose.
            int handSign = leftHand ? -1 : 1;
            poseStack.scale(1,2,2);
            // 1单位~16px
            // Y→前后旋转
            // Z→左右旋转
            poseStack.translate(0,-0.1,-0.1);
            // The scale, translate and three rotations repeat applyDefaultPose's first-person
            // transform exactly, so the gun does not jump when the shot starts or ends.
            poseStack.mulPose(Axis.XN.rotationDegrees(15f));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f*handSign));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f*handSign));

            // 枪口上抬 & 复位
            float angleX = 0f;

            // The first tenth of progress is the kick and the other 0.9 the return, each remapped
            // to a local t from 0 to 1. Example: progress 0.05 gives t 0.5, easeOutCubic 0.875 and
            // angleX about -48.1; progress 0.55 gives t 0.5, easeInOutSine 0.5 and angleX -27.5.
            if (progress < 0.1f) {
                // 阶段1：快速上抬
                float t = progress / 0.1f;
                angleX = lerp(0f, -55f, easeOutCubic(t));
            } else {
                // 阶段2：缓慢复位
                float t = (progress - 0.1f) / 0.9f;
                angleX = lerp(-55f, 0f, easeInOutSine(t));
            }

            // A negative angle about the negative X axis equals a positive turn about X, so the
            // peak of -55 is a 55 degree turn about +X.
            poseStack.mulPose(Axis.XN.rotationDegrees(angleX));

        } else {
            // Same third-person base as applyDefaultPose, so the recoil below starts from and ends
            // at the resting pose.
            poseStack.scale(1,2,2);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0, -0.25, -0.3);

            // 开火动画
            // 使用三角函数实现快速开火后回位的效果

            // 记录当前位置和旋转
            poseStack.pushPose();

            // 开火回弹效果
            poseStack.popPose();
            // Scaling by 3 and clamping to 1 confines the recoil to the first third of progress.
            // Example: progress 1/6 gives fastProgress 0.5 and the 10 degree peak; from progress
            // 1/3 on, sin(pi) is about 0 and the gun rests.
            float fastProgress = Math.min(progress * 3.0f, 1.0f);
            float recoil = (float)(Math.sin(Math.PI * fastProgress) * 10.0);
            poseStack.mulPose(Axis.XP.rotationDegrees(recoil));
        }
    }

    @Override
    public void animateReload(PoseStack poseStack, float progress, boolean leftHand) {
        if (isFirstPerson) {
            int handSign = leftHand ? -1 : 1;
            poseStack.scale(1,2,2);
            // 1单位~16px
            poseStack.translate(0,-0.1,-0.1);
            // Same base transform as applyDefaultPose's first-person branch, so the reload begins
            // and ends at the resting pose.
            poseStack.mulPose(Axis.XN.rotationDegrees(15f));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f*handSign));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f*handSign));

            // 阶段划分
            float angleX = 0f, angleZ = 0f;
            float moveY = 0f, moveX = 0f;

            poseStack.pushPose();
            poseStack.popPose();
            // Phase bounds are 0.2, 0.5 and 0.7, and each phase remaps progress to a local t from
            // 0 to 1. Each phase starts from the values the previous one ended on, so the pose is
            // continuous. easeOutBack(0) is 0 and easeOutBack(1) is 1, so phase 2 starts at phase
            // 1's end.
            if (progress < 0.2f) {
                // 阶段1：推动活塞
                float t = progress / 0.2f;
                angleX = lerp(0f, -15f, easeOutCubic(t));
                moveY = lerp(0f, -0.04f, easeOutCubic(t));
            }
            else if (progress < 0.5f) {
                // 阶段2：拉出弹壳
                float t = (progress - 0.2f) / 0.3f;
                // easeOutBack overshoots past 1 before settling. At t 0.5 it gives about 1.088, so
                // angleZ reaches about 38.1 times handSign before landing on 35.
                moveX = lerp(0f, 0.1f*handSign, easeOutBack(t)); // 带回弹的弹壳抛出
                angleZ = lerp(0f, 35f*handSign, easeOutBack(t)); // 带回弹的滚转
                // Holds phase 1's end values so pitch and drop do not snap back while phases 2 and
                // 3 run.
                moveY = -0.04f;
                angleX = -15f;
            }
            else if (progress < 0.7f) {
                // 阶段3：填充动作
                float t = (progress - 0.5f) / 0.2f;
                moveX = lerp(0.1f*handSign, -0.03f*handSign, easeInOutSine(t));
                angleZ = lerp(35f*handSign, -10f*handSign, easeInOutSine(t));
                angleX = -15f;
                moveY = -0.04f;
            }
            else {
                // 阶段4：复位
                float t = (progress - 0.7f) / 0.3f;
                moveX = lerp(-0.03f*handSign, 0f, easeInOutSine(t));
                angleZ = lerp(-10f*handSign, 0f, easeInOutSine(t));
                angleX = lerp(-15f, 0f, easeInOutSine(t));
                moveY = lerp(-0.04f, 0f, easeInOutSine(t));
            }

            // 应用变换
            poseStack.translate(moveX, moveY, 0f);
            // The shift is applied before the rotations, and the X pitch acts in the frame already
            // rolled about Z, so reordering these calls changes the path. ZN turns opposite to ZP,
            // and handSign mirrors the roll for the left hand.
            poseStack.mulPose(Axis.ZN.rotationDegrees(angleZ));
            poseStack.mulPose(Axis.XP.rotationDegrees(angleX));
        } else {
            int handSign = leftHand ? -1 : 1;
            poseStack.scale(1,2,2);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0, -0.25, -0.3);

            // 换弹动画
            // 使用三角函数实现换弹扭动后回位的效果

            // 记录当前位置和旋转
            poseStack.pushPose();

            // 换弹扭动效果
            poseStack.popPose();
            // Scaling by 1.3 and clamping makes the twist finish at progress of about 0.77 and
            // hold still after. The peak comes at about 0.385: a 20 degree roll and a 0.1 sideways
            // shift, with directions set by handSign.
            float fastProgress = Math.min(progress * 1.3f, 1.0f);
            float reload = (float)(Math.sin(Math.PI * fastProgress) * 20.0*handSign);
            poseStack.translate(Math.sin(Math.PI * fastProgress) * -0.1 * handSign, 0.0, 0.0);
            poseStack.mulPose(Axis.ZN.rotationDegrees(reload));
        }
    }

    @Override
    public void applyDefaultPose(PoseStack poseStack, boolean leftHand) {
        // Resting transform for each view; animateShoot and animateReload repeat it as their own
        // base.
        if (isFirstPerson) {
            int handSign = leftHand ? -1 : 1;
            poseStack.scale(1,2,2);
            poseStack.translate(0,-0.1,-0.1);
            poseStack.mulPose(Axis.XN.rotationDegrees(15f));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f*handSign));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f*handSign));
        } else {
            poseStack.scale(1,2,2);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0, -0.25, -0.3);
        }
    }

    // 缓动函数
    private float lerp(float a, float b, float t) {
        // t 0 gives a and t 1 gives b; values of t above 1, such as easeOutBack's overshoot,
        // extrapolate past b.
        return a + (b - a) * t;
    }

    private float easeInOutSine(float t) {
        // Maps 0 to 0, 0.5 to 0.5 and 1 to 1, with a slow start and a slow end.
        return (float) -(Math.cos(Math.PI * t) - 1) / 2f;
    }

    private float easeOutCubic(float t) {
        // Fast start and slow finish; 0.5 maps to 0.875.
        return 1 - (float) Math.pow(1 - t, 3);
    }

    private float easeOutBack(float t) {
        // With these constants the curve is 0 at t 0 and 1 at t 1 and rises above 1 in between,
        // for example about 1.088 at t 0.5.
        float c1 = 1.70158f;
        float c3 = c1 + 1;
        return 1 + c3 * (float) Math.pow(t - 1, 3) + c1 * (float) Math.pow(t - 1, 2);
    }
}
