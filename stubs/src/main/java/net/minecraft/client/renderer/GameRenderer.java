// Stand-in for Minecraft 1.21.1's GameRenderer: one frame (turn, camera, FOV, player models, hands, HUD), printed.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

public class GameRenderer {
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final HumanoidModel<AbstractClientPlayer> playerModel = new HumanoidModel<>();

    public void tick() {
        itemInHandRenderer.tick();
    }

    /** Renders one frame and prints what it computed and drew. */
    public void render(DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) {
            return;
        }
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(false);
        mc.mouseHandler.turnPlayer();
        ViewportEvent.ComputeCameraAngles angles = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(partialTick,
                player.getViewYRot(partialTick), player.getViewXRot(partialTick), 0.0F));
        System.out.printf("camera: yaw %.2f pitch %.2f roll %.2f%n", angles.getYaw(), angles.getPitch(), angles.getRoll());
        float modifier = getFieldOfViewModifier(mc, player);
        System.out.printf("fov: modifier %.2f fov %.1f%n", modifier, mc.options.fov * modifier);
        for (AbstractClientPlayer other : mc.level.players()) {
            setupPlayerModel(other, partialTick);
            if (other != player || !mc.options.getCameraType().isFirstPerson()) {
                renderHeldItems(other);
            }
        }
        if (mc.options.getCameraType().isFirstPerson()) {
            itemInHandRenderer.renderHandsWithItems(partialTick, new PoseStack(), MultiBufferSource.RECORDING, player, LightTexture.FULL_BRIGHT);
        }
        mc.gui.render(new GuiGraphics(mc), deltaTracker);
        System.out.println("particles: " + mc.particleEngine.countParticles());
    }

    /** AbstractClientPlayer.getFieldOfViewModifier: sprint widens the view; the event has the last word. */
    private static float getFieldOfViewModifier(Minecraft mc, LocalPlayer player) {
        // Sprinting gives 1.15, the value Minecraft reaches from the 1.3 times sprint speed at
        // base walking speed; unlike Minecraft, flying, other speed changes and drawing a bow
        // leave the modifier alone here.
        float f = player.isSprinting() ? (1.3F + 1.0F) / 2.0F : 1.0F;
        if (player.isUsingItem() && mc.options.getCameraType().isFirstPerson() && player.isScoping()) {
            return 0.1F;
        }
        return NeoForge.EVENT_BUS.post(new ComputeFovModifierEvent(player, f)).getNewFovModifier();
    }

    private void setupPlayerModel(AbstractClientPlayer player, float partialTick) {
        HumanoidModel<AbstractClientPlayer> model = playerModel;
        HumanoidModel.ArmPose main = armPose(player, InteractionHand.MAIN_HAND);
        HumanoidModel.ArmPose off = armPose(player, InteractionHand.OFF_HAND);
        boolean right = player.getMainArm() == HumanoidArm.RIGHT;
        model.rightArmPose = right ? main : off;
        model.leftArmPose = right ? off : main;
        model.crouching = player.isCrouching();
        // Uses the current head and body yaw, where Minecraft's renderer first interpolates both
        // with the partial tick.
        float netHeadYaw = Mth.wrapDegrees(player.getYHeadRot() - player.yBodyRot);
        // Limb swing and its amount are fixed at zero in this stub, so arms never swing with
        // walking; Minecraft passes the entity's walk animation.
        model.setupAnim(player, 0.0F, 0.0F, player.tickCount + partialTick, netHeadYaw, player.getViewXRot(partialTick));
        System.out.println("arm: " + player.getName().getString() + " right " + model.rightArm + " left " + model.leftArm);
    }

    /** ItemInHandLayer: each held item at the hand of the posed arm, in third person. */
    private void renderHeldItems(AbstractClientPlayer player) {
        for (HumanoidArm arm : new HumanoidArm[] {HumanoidArm.RIGHT, HumanoidArm.LEFT}) {
            boolean right = arm == HumanoidArm.RIGHT;
            ItemStack stack = arm == player.getMainArm() ? player.getMainHandItem() : player.getOffhandItem();
            if (!stack.isEmpty()) {
                PoseStack poseStack = new PoseStack();
                (right ? playerModel.rightArm : playerModel.leftArm).translateAndRotate(poseStack);
                poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
                poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
                poseStack.translate((right ? 1 : -1) / 16.0F, 0.125F, -0.625F);
                itemInHandRenderer.renderItem(player, stack, right ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND : ItemDisplayContext.THIRD_PERSON_LEFT_HAND,
                        !right, poseStack, MultiBufferSource.RECORDING, LightTexture.FULL_BRIGHT);
            }
        }
    }

    private static HumanoidModel.ArmPose armPose(AbstractClientPlayer player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty()) {
            return HumanoidModel.ArmPose.EMPTY;
        }
        boolean using = player.isUsingItem() && player.getUsedItemHand() == hand;
        return using && stack.is(Items.SPYGLASS) ? HumanoidModel.ArmPose.SPYGLASS : HumanoidModel.ArmPose.ITEM;
    }
}
