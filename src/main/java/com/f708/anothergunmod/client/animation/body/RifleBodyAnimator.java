/*
 * Poses the arms for holding a rifle and adds shoot and reload motion on top. applyHoldingPose
 * assigns the inactive arm's rotations outright, while the shoot and reload offsets are added, so
 * those offsets only last if they are applied after the pose on the same parts. BodyParts picks
 * the active arm, and isMainHand flips every sideways offset.
 */
package com.f708.anothergunmod.client.animation.body;

import net.minecraft.client.model.geom.ModelPart;

/**
 * 步枪持枪时的身体动画
 */
public class RifleBodyAnimator implements BodyAnimator {
    
    /**
     * The shake happens only in the first third of progress, because quickProgress reaches 1 at
     * progress 0.33 and sin(π) then adds nothing. At progress 1/6 the sine peaks, which raises
     * activeArm.y by 0.4 and tilts the other arm by -0.2 rad.
     */
    @Override
    public void animateShoot(BodyParts parts, float progress) {
        ModelPart activeArm = parts.getActiveArm();
        ModelPart inactiveArm = parts.getInactiveArm();
        
        // 快速震动效果
        float quickProgress = Math.min(progress * 3.0f, 1.0f);
        
        float heightShake = (float)(Math.sin(quickProgress * Math.PI) * 0.4f);
        
        // 枪炮震动
        activeArm.y += heightShake;
        inactiveArm.xRot += (float)Math.sin(quickProgress * Math.PI) * -0.2f;
    }
    
    /**
     * slideProgress reaches 1 at progress of about 0.71. The dip peaks at progress of about 0.36
     * with -0.8 rad on the inactive arm's xRot, and later progress adds nothing.
     */
    @Override
    public void animateReload(BodyParts parts, float progress) {
        // 枪机复位动作，比射击动画长一点
        ModelPart inactiveArm = parts.getInactiveArm();
        
        // 重新装弹动画
        float slideProgress = Math.min(progress * 1.4f, 1.0f);
        
        // 枪机复位和下压
        float slideHeight = (float)Math.sin(slideProgress * Math.PI) * -0.8f;
        inactiveArm.xRot+=slideHeight;//装弹时左手动画
    }
    
    /**
     * The ±1 sign mirrors the sideways offsets for the other hand. xRot follows the head only when
     * looking up, since min(head.xRot, 0) drops downward pitch. For example, head.xRot -0.5 gives
     * activeArm.xRot = -1.75 (-100 degrees) - 0.45.
     */
    @Override
    public void applyHoldingPose(BodyParts parts) {
        int handSign = parts.isMainHand ? 1 : -1;
        ModelPart activeArm = parts.getActiveArm();
        ModelPart inactiveArm = parts.getInactiveArm();
        ModelPart head = parts.head;
        
        // 正常拿枪姿势
        activeArm.xRot = (float) Math.toRadians(-100) + Math.min(head.xRot, 0.0f) * 0.9f;
        // x, zRot and yRot are shifted from their current values, while xRot above was
        // overwritten, so these offsets stack on the model's base arm placement.
        activeArm.x += 0.5f * handSign;
        activeArm.zRot += 0.05f * handSign;
        activeArm.yRot -= 0.15f * handSign;
        
        // 副手托着枪托
        inactiveArm.yRot = (float) Math.toRadians(45) * handSign;
        inactiveArm.xRot = (float) Math.toRadians(-45) + Math.min(head.xRot, 0.0f) * 0.9f;
        inactiveArm.x -= 1.0f * handSign;
        inactiveArm.y += 1.f;
        inactiveArm.z -= 3.f;
    }
}
