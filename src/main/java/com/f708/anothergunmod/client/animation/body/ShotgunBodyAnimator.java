/*
 * Gives the same arm poses and shoot and reload offsets as the rifle animator, number for number.
 * Shooting shakes the arms in the first third of progress, reloading sweeps the inactive arm down
 * over about the first 71% of progress, and the two-handed holding pose is mirrored by isMainHand.
 * The shoot and reload offsets are added, so they must come after applyHoldingPose, which
 * overwrites the inactive arm's rotations.
 */
package com.f708.anothergunmod.client.animation.body;

import net.minecraft.client.model.geom.ModelPart;

public class ShotgunBodyAnimator implements BodyAnimator {
    
    @Override
    public void animateShoot(BodyParts parts, float progress) {
        ModelPart activeArm = parts.getActiveArm();
        ModelPart inactiveArm = parts.getInactiveArm();
        
        float quickProgress = Math.min(progress * 3.0f, 1.0f);
        
        float heightShake = (float)(Math.sin(quickProgress * Math.PI) * 0.4f);
        
        activeArm.y += heightShake;
        inactiveArm.xRot += (float)Math.sin(quickProgress * Math.PI) * -0.2f;
    }
    
    @Override
    public void animateReload(BodyParts parts, float progress) {
        // 霰弹枪的装弹动画，主要是摆动
        ModelPart inactiveArm = parts.getInactiveArm();
        
        // 重新装弹动画
        float slideProgress = Math.min(progress * 1.4f, 1.0f);
        
        // 枪机复位和下压
        float slideHeight = (float)Math.sin(slideProgress * Math.PI) * -0.8f;
        // Example: progress 0.357 gives slideProgress 0.5 and the full -0.8 rad dip.
        inactiveArm.xRot+=slideHeight;//装弹时左手动画
    }
    
    @Override
    public void applyHoldingPose(BodyParts parts) {
        int handSign = parts.isMainHand ? 1 : -1;
        ModelPart activeArm = parts.getActiveArm();
        ModelPart inactiveArm = parts.getInactiveArm();
        ModelPart head = parts.head;
        
        // 正常拿枪姿势
        activeArm.xRot = (float) Math.toRadians(-100) + Math.min(head.xRot, 0.0f) * 0.9f;
        activeArm.x += 0.5f * handSign;
        activeArm.zRot += 0.05f * handSign;
        activeArm.yRot -= 0.15f * handSign;
        
        // 副手托着枪托
        inactiveArm.yRot = (float) Math.toRadians(45) * handSign;
        // Only upward head pitch is followed: head.xRot 0.3 adds nothing, and -0.3 adds -0.27 rad.
        inactiveArm.xRot = (float) Math.toRadians(-45) + Math.min(head.xRot, 0.0f) * 0.9f;
        inactiveArm.x -= 1.0f * handSign;
        inactiveArm.y += 1.f;
        inactiveArm.z -= 3.f;
    }
}
