// Stand-in for Minecraft 1.21.1's ModelPart: a posed part (pivot and rotation in radians); cubes are not modelled.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Quaternionf;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) {
            poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
    }

    @Override
    public String toString() {
        return String.format("rot %.2f %.2f %.2f pos %.2f %.2f %.2f", r(xRot), r(yRot), r(zRot), r(x), r(y), r(z));
    }

    /** Rounded to hundredths so that no "-0.00" is printed. */
    private static float r(float v) {
        return Math.round(v * 100) / 100.0F;
    }
}
