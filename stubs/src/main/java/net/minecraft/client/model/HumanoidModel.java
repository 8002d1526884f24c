// Stand-in for Minecraft 1.21.1's HumanoidModel: the vanilla humanoid pose maths on plain model parts.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

/**
 * Poses six plain parts from the walk cycle, head angles, arm poses and crouching, in the vanilla
 * order. Unlike the game's model, it skips the attack swing, riding, swimming and every arm pose
 * but ITEM and SPYGLASS, and it builds its parts here instead of taking them from a baked model.
 */
public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart head = new ModelPart();
    public final ModelPart body = new ModelPart();
    public final ModelPart rightArm = new ModelPart();
    public final ModelPart leftArm = new ModelPart();
    public final ModelPart rightLeg = new ModelPart();
    public final ModelPart leftLeg = new ModelPart();
    public ArmPose leftArmPose = ArmPose.EMPTY;
    public ArmPose rightArmPose = ArmPose.EMPTY;
    public boolean crouching;

    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.yRot = netHeadYaw * ((float) Math.PI / 180F);
        head.xRot = headPitch * ((float) Math.PI / 180F);
        body.yRot = 0.0F;
        rightArm.z = 0.0F;
        rightArm.x = -5.0F;
        leftArm.z = 0.0F;
        leftArm.x = 5.0F;
        rightArm.xRot = Mth.cos(limbSwing * 0.6662F + (float) Math.PI) * 2.0F * limbSwingAmount * 0.5F;
        leftArm.xRot = Mth.cos(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
        rightArm.zRot = 0.0F;
        leftArm.zRot = 0.0F;
        rightLeg.xRot = Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        leftLeg.xRot = Mth.cos(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
        rightArm.yRot = 0.0F;
        leftArm.yRot = 0.0F;
        if (entity.getMainArm() == HumanoidArm.RIGHT) {
            poseArm(rightArm, rightArmPose, 1);
            poseArm(leftArm, leftArmPose, -1);
        } else {
            poseArm(leftArm, leftArmPose, -1);
            poseArm(rightArm, rightArmPose, 1);
        }
        if (crouching) {
            body.xRot = 0.5F;
            rightArm.xRot += 0.4F;
            leftArm.xRot += 0.4F;
            rightLeg.z = 4.0F;
            leftLeg.z = 4.0F;
            rightLeg.y = 12.2F;
            leftLeg.y = 12.2F;
            head.y = 4.2F;
            body.y = 3.2F;
            leftArm.y = 5.2F;
            rightArm.y = 5.2F;
        } else {
            body.xRot = 0.0F;
            rightLeg.z = 0.0F;
            leftLeg.z = 0.0F;
            rightLeg.y = 12.0F;
            leftLeg.y = 12.0F;
            head.y = 0.0F;
            body.y = 0.0F;
            leftArm.y = 2.0F;
            rightArm.y = 2.0F;
        }
        if (rightArmPose != ArmPose.SPYGLASS) {
            bob(rightArm, ageInTicks, 1.0F);
        }
        if (leftArmPose != ArmPose.SPYGLASS) {
            bob(leftArm, ageInTicks, -1.0F);
        }
    }

    private void poseArm(ModelPart arm, ArmPose pose, int side) {
        switch (pose) {
            case ITEM -> {
                arm.xRot = arm.xRot * 0.5F - (float) (Math.PI / 10);
                arm.yRot = 0.0F;
            }
            case SPYGLASS -> {
                arm.xRot = Mth.clamp(head.xRot - 1.9198622F - (crouching ? 0.2617994F : 0.0F), -2.4F, 3.3F);
                arm.yRot = head.yRot - side * 0.2617994F;
            }
            default -> {
            }
        }
    }

    private static void bob(ModelPart arm, float ageInTicks, float side) {
        arm.zRot += side * (Mth.cos(ageInTicks * 0.09F) * 0.05F + 0.05F);
        arm.xRot += side * Mth.sin(ageInTicks * 0.067F) * 0.05F;
    }

    /**
     * Only three of the game's arm poses exist here.
     */
    public enum ArmPose { EMPTY, ITEM, SPYGLASS }
}
