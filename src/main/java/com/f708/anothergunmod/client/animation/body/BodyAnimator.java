/*
 * Arm and head posing for a humanoid model. applyHoldingPose writes the base pose, and
 * animateShoot and animateReload add progress-driven offsets. BodyParts carries the model parts
 * plus whether the gun is in the main hand.
 */
package com.f708.anothergunmod.client.animation.body;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;

public interface BodyAnimator {
    void animateShoot(BodyParts parts, float progress);
    void animateReload(BodyParts parts, float progress);
    void applyHoldingPose(BodyParts parts); // 持枪姿势方法

    // 封装模型部件访问
    class BodyParts {
        public final ModelPart head;
        public final ModelPart body;
        public final ModelPart rightArm;
        public final ModelPart leftArm;
        public final ModelPart rightLeg;
        public final ModelPart leftLeg;
        /**
         * getActiveArm maps true to rightArm and false to leftArm; getInactiveArm returns the
         * other arm.
         */
        public final boolean isMainHand;

        public BodyParts(HumanoidModel<?> model, boolean isMainHand) {
            // These are references to the model's own parts, so rotations and positions written
            // through BodyParts change the model itself.
            this.head = model.head;
            this.body = model.body;
            this.rightArm = model.rightArm;
            this.leftArm = model.leftArm;
            this.rightLeg = model.rightLeg;
            this.leftLeg = model.leftLeg;
            this.isMainHand = isMainHand;
        }

        public ModelPart getActiveArm() {
            return isMainHand ? rightArm : leftArm;
        }

        public ModelPart getInactiveArm() {
            return isMainHand ? leftArm : rightArm;
        }
    }
}
