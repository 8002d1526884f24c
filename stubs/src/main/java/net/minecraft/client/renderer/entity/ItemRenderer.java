// Stand-in for Minecraft 1.21.1's ItemRenderer: picks the item model and records each render pass it draws.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ItemRenderer {
    private final ModelManager modelManager;

    public ItemRenderer(ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        // Every item takes its inventory model here; Minecraft swaps in separate in-hand models
        // for the trident and the spyglass.
        BakedModel model = modelManager.getModel(ModelResourceLocation.inventory(BuiltInRegistries.ITEM.getKey(stack.getItem())));
        BakedModel resolved = model.resolveOverrides(stack, level instanceof ClientLevel client ? client : null, entity, seed);
        return resolved == null ? modelManager.getMissingModel() : resolved;
    }

    public void renderStatic(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack,
                             MultiBufferSource buffer, Level level, int light, int overlay, int seed) {
        if (!stack.isEmpty()) {
            render(stack, context, leftHand, poseStack, buffer, light, overlay, getModel(stack, level, entity, seed));
        }
    }

    public void render(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack,
                       MultiBufferSource bufferSource, int combinedLight, int combinedOverlay, BakedModel model) {
        if (stack.isEmpty()) {
            return;
        }
        poseStack.pushPose();
        Vector3f at = poseStack.last().pose().getTranslation(new Vector3f());
        model = model.applyTransform(displayContext, poseStack, leftHand);
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        StringBuilder passes = new StringBuilder();
        for (BakedModel pass : model.getRenderPasses(stack, true)) {
            passes.append(passes.isEmpty() ? "" : " + ").append(pass);
        }
        String item = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        if (displayContext == ItemDisplayContext.GUI) {
            System.out.printf("draw: item %s %s at %.0f %.0f model %s%n", item, displayContext, at.x - 8, at.y - 8, passes);
        } else {
            System.out.printf("hand: %s %s model %s %s%n", displayContext, item, passes, describe(poseStack.last().pose()));
        }
        poseStack.popPose();
    }

    /** Position, rotation (degrees, XYZ) and scale of a pose matrix. */
    public static String describe(Matrix4f pose) {
        Vector3f pos = round(pose.getTranslation(new Vector3f()), 100);
        Vector3f rot = round(pose.getNormalizedRotation(new Quaternionf()).getEulerAnglesXYZ(new Vector3f()).mul((float) (180 / Math.PI)), 10);
        Vector3f scale = round(pose.getScale(new Vector3f()), 100);
        return String.format("pos %.2f %.2f %.2f rot %.1f %.1f %.1f scale %.2f %.2f %.2f",
                pos.x, pos.y, pos.z, rot.x, rot.y, rot.z, scale.x, scale.y, scale.z);
    }

    /** Rounded to the printed precision so that no "-0.00" is printed. */
    private static Vector3f round(Vector3f v, float scale) {
        return v.set(Math.round(v.x * scale) / scale, Math.round(v.y * scale) / scale, Math.round(v.z * scale) / scale);
    }
}
