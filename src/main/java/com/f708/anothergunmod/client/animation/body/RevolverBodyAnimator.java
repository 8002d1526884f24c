/*
 * Body animator for the revolver: a one-armed pose where the active arm follows the head. Shoot
 * and reload add sine-shaped offsets that are zero at progress 0 and 1.
 */
package com.f708.anothergunmod.client.animation.body;

import net.minecraft.client.model.geom.ModelPart;

public class RevolverBodyAnimator implements BodyAnimator {
    @Override
    public void animateShoot(BodyParts parts, float progress) {
        ModelPart activeArm = parts.getActiveArm();

        // 开火时手臂轻微后坐力
        float recoilAmount = (float) Math.sin(Math.PI * progress) * 0.3f;
        // At progress 0.5 the arm pitches by -0.3 radians and rolls by +0.15.
        activeArm.xRot -= recoilAmount;
        activeArm.zRot += recoilAmount * 0.5f;
    }

    @Override
    public void animateReload(BodyParts parts, float progress) {
        ModelPart activeArm = parts.getActiveArm();
        // Mirrors the reload's sideways yaw for a gun held in the off hand.
        int handSign = parts.isMainHand ? 1 : -1;

        // 枪口抬高
        float recoilUp = (float) Math.toRadians(Math.sin(Math.PI * progress) * 15.0);
        // 枪口横向旋转
        float recoilSide = (float) Math.toRadians(Math.sin(Math.PI * progress) * handSign * 15.0);
        // The peak at progress 0.5 is 15 degrees (about 0.262 radians) of lift and 15 degrees of
        // yaw whose direction is set by handSign.
        activeArm.xRot -= recoilUp;
        activeArm.yRot += recoilSide;
    }

    @Override
    public void applyHoldingPose(BodyParts parts) {
        ModelPart activeArm = parts.getActiveArm();

        // 手枪跟随头部转向
        activeArm.yRot = parts.head.yRot * 0.9f;
        // Both angles are assigned, not added, so this resets the arm before the shoot or reload
        // offsets.
        activeArm.xRot = parts.head.xRot-1.5f;
    }
}
