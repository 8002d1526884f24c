/*
 * Poses the humanoid model's arms for automatic weapons. applyHoldingPose writes a two-handed aim
 * whose pitch follows the head only upward. The shoot and reload methods then add offsets to it
 * with +=, so they expect the holding pose to have just been written, as BodyAnimationHandler
 * does.
 */
package com.f708.anothergunmod.client.animation.body;

import net.minecraft.client.model.geom.ModelPart;

public class AutomaticGunsBodyAnimator implements BodyAnimator {
    @Override
    public void animateShoot(BodyParts parts, float progress) {
        ModelPart activeArm = parts.getActiveArm();
        ModelPart inactiveArm = parts.getInactiveArm();

        // 连续开火的手臂振动
        float fastProgress = Math.min(progress * 3.0f, 1.0f);
        // Scaling by 3 and clamping limits the motion to the first third of progress. At progress
        // 1/6 the active arm's y gains 0.4 and the support arm's xRot changes by -0.2.
        activeArm.y += (float)(Math.sin(Math.PI * fastProgress) * 0.4f);

        // 副手扶枪动作
        inactiveArm.xRot += (float) Math.sin(Math.PI * fastProgress) * -0.2f;
    }

    @Override
    public void animateReload(BodyParts parts, float progress) {
        ModelPart inactiveArm = parts.getInactiveArm();

        // 快速换弹动作
        float fastProgress = Math.min(progress * 1.4f, 1.0f);
        // Scaling by 1.4 and clamping ends the swing at progress of about 0.714. The -0.8 radian
        // peak comes at about 0.357.
        float reload = (float) Math.sin(Math.PI * fastProgress) * -0.8f;
        inactiveArm.xRot += reload;
    }

    @Override
    public void applyHoldingPose(BodyParts parts) {
        // 1 when the gun is in the main hand and -1 otherwise; it mirrors every sideways offset
        // below.
        int handSign = parts.isMainHand ? 1 : -1;
        ModelPart activeArm = parts.getActiveArm();
        ModelPart inactiveArm = parts.getInactiveArm();
        // Math.min(head.xRot, 0) lets only upward head pitch move the arms; looking down keeps the
        // active arm at -100 degrees. Example: head.xRot -0.5 gives about -1.745 - 0.45 = -2.195
        // radians.
        ModelPart head = parts.head;

        // 持枪手持姿势
        activeArm.xRot = (float)Math.toRadians(-100)+Math.min(head.xRot,0f)*0.9f;
        activeArm.x += 0.5f * handSign;
        activeArm.zRot += 0.05f*handSign;

        activeArm.yRot -= 0.15f*handSign;

        // 副手扶枪姿势
        inactiveArm.yRot = (float)Math.toRadians(45)*handSign;
        // The support arm uses the same head-pitch rule on top of its -45 degree base.
        inactiveArm.xRot = (float)Math.toRadians(-45)+Math.min(head.xRot,0f)*0.9f;
        inactiveArm.x -= 1f*handSign;
        inactiveArm.y += 1f;
        inactiveArm.z -= 3f;
    }
}
