/*
 * Body animator for the flamethrower. It uses the same two-handed holding pose as
 * AutomaticGunsBodyAnimator and a reload that swings the support arm. It adds no shoot offset, so
 * firing shows the holding pose alone.
 */
package com.f708.anothergunmod.client.animation.body;

import net.minecraft.client.model.geom.ModelPart;

public class FlameThrowerBodyAnimator implements BodyAnimator {
    /**
     * Leaves the parts as applyHoldingPose set them.
     */
    @Override
    public void animateShoot(BodyParts parts, float progress) {
    }

    @Override
    public void animateReload(BodyParts parts, float progress) {
        ModelPart inactiveArm = parts.getInactiveArm();

        // 快速换弹动作
        float fastProgress = Math.min(progress * 1.4f, 1.0f);
        // Scaling by 1.4 and clamping ends the swing at progress of about 0.714. -0.8 radians is
        // added to xRot at the peak, around progress 0.357.
        float reload = (float) Math.sin(Math.PI * fastProgress) * -0.8f;
        inactiveArm.xRot += reload;
    }

    @Override
    public void applyHoldingPose(BodyParts parts) {
        int handSign = parts.isMainHand ? 1 : -1;
        ModelPart activeArm = parts.getActiveArm();
        ModelPart inactiveArm = parts.getInactiveArm();
        ModelPart head = parts.head;

        // 持枪手持姿势
        activeArm.xRot = (float)Math.toRadians(-100)+Math.min(head.xRot,0f)*0.9f;
        activeArm.x += 0.5f * handSign;
        activeArm.zRot += 0.05f*handSign;

        activeArm.yRot -= 0.15f*handSign;

        // 副手扶枪姿势
        inactiveArm.yRot = (float)Math.toRadians(45)*handSign;
        // Only upward head pitch (negative xRot) tilts the support arm beyond its -45 degree base.
        inactiveArm.xRot = (float)Math.toRadians(-45)+Math.min(head.xRot,0f)*0.9f;
        inactiveArm.x -= 1f*handSign;
        inactiveArm.y += 1f;
        inactiveArm.z -= 3f;
    }
}
