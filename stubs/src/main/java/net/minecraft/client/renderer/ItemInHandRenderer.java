// Stand-in for Minecraft 1.21.1's ItemInHandRenderer: the first-person hands, their equip motion and transforms.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private ItemStack mainHandItem = ItemStack.EMPTY;
    private ItemStack offHandItem = ItemStack.EMPTY;
    private float mainHandHeight;
    private float oMainHandHeight;
    private float offHandHeight;
    private float oOffHandHeight;

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand,
                           PoseStack poseStack, MultiBufferSource buffer, int combinedLight) {
        if (!stack.isEmpty()) {
            // Overlay is passed as 0 here, where Minecraft passes OverlayTexture.NO_OVERLAY.
            Minecraft.getInstance().getItemRenderer().renderStatic(entity, stack, displayContext, leftHand, poseStack, buffer,
                    entity.level(), combinedLight, 0, entity.getId() + displayContext.ordinal());
        }
    }

    /**
     * Unlike Minecraft, no view-bob rotation is applied, no RenderHandEvent is posted and both
     * hands are always drawn, with no bow or crossbow hand selection.
     */
    public void renderHandsWithItems(float partialTick, PoseStack poseStack, MultiBufferSource buffer, LocalPlayer player, int light) {
        float swing = player.getAttackAnim(partialTick);
        InteractionHand swingHand = player.swingingArm == null ? InteractionHand.MAIN_HAND : player.swingingArm;
        renderArmWithItem(player, InteractionHand.MAIN_HAND, swingHand == InteractionHand.MAIN_HAND ? swing : 0.0F, mainHandItem,
                1.0F - Mth.lerp(partialTick, oMainHandHeight, mainHandHeight), poseStack, buffer, light);
        renderArmWithItem(player, InteractionHand.OFF_HAND, swingHand == InteractionHand.OFF_HAND ? swing : 0.0F, offHandItem,
                1.0F - Mth.lerp(partialTick, oOffHandHeight, offHandHeight), poseStack, buffer, light);
    }

    private void renderArmWithItem(LocalPlayer player, InteractionHand hand, float swingProgress, ItemStack stack, float equippedProgress,
                                   PoseStack poseStack, MultiBufferSource buffer, int light) {
        if (player.isScoping()) {
            return;
        }
        boolean mainHand = hand == InteractionHand.MAIN_HAND;
        HumanoidArm arm = mainHand ? player.getMainArm() : player.getMainArm().getOpposite();
        poseStack.pushPose();
        if (stack.isEmpty()) {
            if (mainHand && !player.isInvisible()) {
                renderPlayerArm(poseStack, buffer, light, equippedProgress, swingProgress, arm);
            }
        } else {
            boolean right = arm == HumanoidArm.RIGHT;
            // Any use takes the plain arm transform here; Minecraft also checks remaining use
            // ticks, picks eat, drink, bow, spear or brush poses, and handles maps and crossbows
            // apart.
            if (player.isUsingItem() && player.getUsedItemHand() == hand) {
                applyItemArmTransform(poseStack, arm, equippedProgress);
            } else {
                int i = right ? 1 : -1;
                float f = -0.4F * Mth.sin(Mth.sqrt(swingProgress) * (float) Math.PI);
                float f1 = 0.2F * Mth.sin(Mth.sqrt(swingProgress) * (float) (Math.PI * 2));
                float f2 = -0.2F * Mth.sin(swingProgress * (float) Math.PI);
                poseStack.translate(i * f, f1, f2);
                applyItemArmTransform(poseStack, arm, equippedProgress);
                applyItemArmAttackTransform(poseStack, arm, swingProgress);
            }
            renderItem(player, stack, right ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND,
                    !right, poseStack, buffer, light);
        }
        poseStack.popPose();
    }

    private void applyItemArmTransform(PoseStack poseStack, HumanoidArm hand, float equippedProg) {
        int i = hand == HumanoidArm.RIGHT ? 1 : -1;
        poseStack.translate(i * 0.56F, -0.52F + equippedProg * -0.6F, -0.72F);
    }

    private void applyItemArmAttackTransform(PoseStack poseStack, HumanoidArm hand, float swingProgress) {
        int i = hand == HumanoidArm.RIGHT ? 1 : -1;
        float f = Mth.sin(swingProgress * swingProgress * (float) Math.PI);
        poseStack.mulPose(Axis.YP.rotationDegrees(i * (45.0F + f * -20.0F)));
        float f1 = Mth.sin(Mth.sqrt(swingProgress) * (float) Math.PI);
        poseStack.mulPose(Axis.ZP.rotationDegrees(i * f1 * -20.0F));
        poseStack.mulPose(Axis.XP.rotationDegrees(f1 * -80.0F));
        poseStack.mulPose(Axis.YP.rotationDegrees(i * -45.0F));
    }

    private void renderPlayerArm(PoseStack poseStack, MultiBufferSource buffer, int packedLight, float equippedProgress, float swingProgress, HumanoidArm side) {
        float f = side != HumanoidArm.LEFT ? 1.0F : -1.0F;
        float f1 = Mth.sqrt(swingProgress);
        float f2 = -0.3F * Mth.sin(f1 * (float) Math.PI);
        float f3 = 0.4F * Mth.sin(f1 * (float) (Math.PI * 2));
        float f4 = -0.4F * Mth.sin(swingProgress * (float) Math.PI);
        poseStack.translate(f * (f2 + 0.64000005F), f3 - 0.6F + equippedProgress * -0.6F, f4 - 0.71999997F);
        poseStack.mulPose(Axis.YP.rotationDegrees(f * 45.0F));
        float f5 = Mth.sin(swingProgress * swingProgress * (float) Math.PI);
        float f6 = Mth.sin(f1 * (float) Math.PI);
        poseStack.mulPose(Axis.YP.rotationDegrees(f * f6 * 70.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(f * f5 * -20.0F));
        poseStack.translate(f * -1.0F, 3.6F, 3.5F);
        poseStack.mulPose(Axis.ZP.rotationDegrees(f * 120.0F));
        poseStack.mulPose(Axis.XP.rotationDegrees(200.0F));
        poseStack.mulPose(Axis.YP.rotationDegrees(f * -135.0F));
        poseStack.translate(f * 5.6F, 0.0F, 0.0F);
        // Prints the arm pose where Minecraft binds the skin and draws the player's arm model.
        System.out.printf("hand: arm %s %s%n", side.name().toLowerCase(), ItemRenderer.describe(poseStack.last().pose()));
    }

    /** The equip motion: a changed held stack lowers the hand and raises it again (vanilla's tick). */
    public void tick() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }
        oMainHandHeight = mainHandHeight;
        oOffHandHeight = offHandHeight;
        ItemStack main = player.getMainHandItem();
        ItemStack off = player.getOffhandItem();
        // Re-equip is judged by ItemStack.matches alone; NeoForge asks the item through
        // shouldCauseReequipAnimation.
        boolean reequipMain = !ItemStack.matches(mainHandItem, main);
        boolean reequipOff = !ItemStack.matches(offHandItem, off);
        if (!reequipMain) {
            mainHandItem = main;
        }
        if (!reequipOff) {
            offHandItem = off;
        }
        // Minecraft first lowers both hands by 0.4 per tick while isHandsBusy is true; that branch
        // is absent here.
        float f = player.getAttackStrengthScale(1.0F);
        mainHandHeight += Mth.clamp((reequipMain ? 0.0F : f * f * f) - mainHandHeight, -0.4F, 0.4F);
        offHandHeight += Mth.clamp((reequipOff ? 0.0F : 1.0F) - offHandHeight, -0.4F, 0.4F);
        if (mainHandHeight < 0.1F) {
            mainHandItem = main;
        }
        if (offHandHeight < 0.1F) {
            offHandItem = off;
        }
    }
}
