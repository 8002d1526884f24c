/*
 * Fallback body animator: the holding pose aims the active arm along the head's view, and shoot
 * and reload tilt it with a sine arch over the whole progress.
 */
package com.f708.anothergunmod.client.animation.body;

public class DefaultBodyAnimator implements BodyAnimator {
    @Override
    public void animateShoot(BodyParts parts, float progress) {
        // 默认开火动画（后坐力）
        float recoil = (float) Math.sin(Math.PI * progress) * 0.2f;
        // The arch is 0 at progress 0 and 1 and peaks at 0.5, where 0.2 radians is subtracted from
        // xRot.
        parts.getActiveArm().xRot -= recoil;
    }

    @Override
    public void animateReload(BodyParts parts, float progress) {
        // 默认换弹动画（简单摆动）
        float lift = (float) Math.sin(Math.PI * progress) * 0.3f;
        parts.getActiveArm().xRot -= lift;
    }

    @Override
    public void applyHoldingPose(BodyParts parts) {
        // 默认持枪姿势 - 受头部旋转影响
        parts.getActiveArm().yRot = parts.head.yRot * 0.9f; // 跟随头部转向
        // -1.5 radians, about 86 degrees, raises the arm forward from the head's pitch. Because
        // these are plain assignments, the shoot and reload offsets apply to fresh values.
        parts.getActiveArm().xRot = parts.head.xRot-1.5f; // 跟随头部上下转动
    }
}
