/*
 * Poses a revolver on a PoseStack, with separate first- and third-person branches in each method.
 * Shooting and reloading both apply a hand-mirrored tilt and offset, then spin the gun two full
 * turns about X as progress goes from 0 to 1. The rest pose is lighter: a small offset and pitch
 * in first person, and an offset with a 0.9 scale in third person.
 */
package com.f708.anothergunmod.client.animation;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.util.Mth;

public class RevolverAnimator implements WeaponAnimator {

    private final boolean isFirstPerson;

    public RevolverAnimator(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }

    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand) {
        if (isFirstPerson) {
            // 第一人称射击动画
            float rotationDirection = leftHand ? -1.0f : 1.0f;

            // Z轴旋转（60度）
            poseStack.mulPose(Axis.ZN.rotationDegrees(60 * rotationDirection));

            // Y轴旋转（10度）
            poseStack.mulPose(Axis.YP.rotationDegrees(10 * rotationDirection));

            // 位移调整
            poseStack.translate(leftHand ? 0.3 : -0.3, 0.1, -0.1);

            poseStack.pushPose();
            poseStack.popPose();

            // X轴旋转两圈（0-720度）
            poseStack.mulPose(Axis.XP.rotationDegrees(Mth.lerp(progress, 0.0f, 720.0f)));

        } else {
            // 第三人称射击动画 - 简单旋转
            poseStack.translate(leftHand ? 0.1 : -0.1, 0, 0.1);
            // Mth.lerp takes the fraction first, so progress 0.25 gives 180 degrees and progress 1
            // gives 720, which ends in the starting orientation.
            poseStack.mulPose(Axis.XP.rotationDegrees(Mth.lerp(progress, 0.0f, 720.0f)));

        }
    }

    @Override
    public void animateReload(PoseStack poseStack, float progress, boolean leftHand) {
        if (isFirstPerson) {
            // 第一人称装弹动画
            float rotationDirection = leftHand ? -1.0f : 1.0f;

            // Z轴旋转（80度）
            poseStack.mulPose(Axis.ZN.rotationDegrees(80 * rotationDirection));

            // Y轴旋转（10度）
            poseStack.mulPose(Axis.YP.rotationDegrees(10 * rotationDirection));

            // 位移调整
            poseStack.translate(leftHand ? 0.3 : -0.3, 0.1, -0.1);
            // This second offset slides the gun sideways by 0.5 times sin(pi times progress). It
            // is 0 at both ends and 0.5 units at progress 0.5, toward -X for the right hand and +X
            // for the left. It also adds another 0.1 up and 0.1 back.
            poseStack.translate((leftHand ? Mth.sin((float) (Math.PI * progress)) : -Mth.sin((float) (Math.PI * progress))) * 0.5f, 0.1, -0.1);

            poseStack.pushPose();
            poseStack.popPose();

            // X轴旋转两圈（0-720度）
            poseStack.mulPose(Axis.XP.rotationDegrees(Mth.lerp(progress, 0.0f, 720.0f)));
        } else {
            // 第三人称装弹 - 旋转
            float rotationDirection = leftHand ? -1.0f : 1.0f;

            // Z轴旋转（40度）
            poseStack.mulPose(Axis.ZN.rotationDegrees(40 * rotationDirection));

            // Y轴旋转（10度）
            poseStack.mulPose(Axis.YP.rotationDegrees(10 * rotationDirection));

            poseStack.pushPose();
            poseStack.popPose();

            // The spin is applied last, after the 40-degree roll and 10-degree yaw, so the gun
            // turns about its own tilted X axis.
            poseStack.mulPose(Axis.XP.rotationDegrees(Mth.lerp(progress, 0.0f, 720.0f)));
        }
    }

    @Override
    public void applyDefaultPose(PoseStack poseStack, boolean leftHand) {
        // 默认姿势设置
        if (isFirstPerson) {
            // 第一人称默认 - 简单位移和旋转
            poseStack.translate(leftHand ? -0.1 : 0.1, 0, -0.1);
            // This rest pose has no 60-degree roll, so a first-person shot at progress 0 starts
            // from a different orientation than this pose.
            poseStack.mulPose(Axis.XN.rotationDegrees(10));
        } else {
            // 第三人称默认 - 位移和缩放
            poseStack.translate(0,-0.2,-0.2);
            poseStack.scale(0.9f,0.9f,0.9f);
        }
    }
}
