/*
 * Adjusts how guns and arms are drawn in the first-person hand view. Before a player's gun is
 * rendered, the weapon animation handler may transform its pose stack, depending on what the
 * render context decides. The bare main arm is hidden in first person whenever the offhand holds
 * something. When a gun is in an arm's hand, vanilla's equip offset is replaced by a fixed
 * translation.
 */
package com.f708.anothergunmod.mixin;

import com.f708.anothergunmod.client.animation.WeaponAnimationHandler;
import com.f708.anothergunmod.client.animation.WeaponRenderContext;
import com.f708.anothergunmod.item.custom.AbstractGunItem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public class ItemInHandRendererMixin {

    /**
     * At HEAD the handler's transforms go onto the pose stack before vanilla positions and draws
     * the item, so both sets of transforms combine.
     */
    @Inject(method = "renderItem", at = @At("HEAD"))
    private void transformItem(
            LivingEntity entity,
            ItemStack stack,
            ItemDisplayContext displayContext,
            boolean leftHand,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int combinedLight,
            CallbackInfo ci
    ) {
        if (stack.getItem() instanceof AbstractGunItem gunItem) {
            // Guns held by non-player entities render without the animation.
            if (!(entity instanceof Player player)) return;

            WeaponRenderContext ctx = new WeaponRenderContext(player, gunItem, displayContext, leftHand);
            if (ctx.shouldAnimate()) {
                WeaponAnimationHandler.handle(poseStack, ctx);
            }
        }
    }

    /**
     * Running at HEAD with cancellable set lets the whole bare-arm draw be skipped.
     */
    @Inject(method = "renderPlayerArm", at = @At("HEAD"), cancellable = true)
    private void hideArmWithWeapon(
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            float equippedProgress,
            float swingProgress,
            HumanoidArm side,
            CallbackInfo ci
    ) {
        // 仅在第一人称下生效
        if (!Minecraft.getInstance().options.getCameraType().isFirstPerson()) {
            // In third-person views nothing is cancelled.
            return;
        }

        // 当前客户端玩家
        Player player = Minecraft.getInstance().player;

        // 判断渲染的手是否为主手
        boolean isMainHand = (side == player.getMainArm());

        // 如果是主手并且副手有物品，取消渲染
        if (isMainHand && !player.getOffhandItem().isEmpty()) {
            // For example, a right-handed player with anything in the offhand is drawn without the
            // right bare arm in first person.
            ci.cancel();
        }
    }

    /**
     * Vanilla's version of this method uses equippedProg to lower the item while it is being
     * equipped. Cancelling it keeps guns at a fixed spot while hands are switched.
     */
    @Inject(method = "applyItemArmTransform(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/world/entity/HumanoidArm;F)V", at = @At("HEAD"), cancellable = true)
    private void disableEquipAnimation(PoseStack poseStack, HumanoidArm hand, float equippedProg, CallbackInfo ci) {
        Player player = Minecraft.getInstance().player;
        // Without a client player, vanilla's transform runs unchanged.
        if (player == null) return;

        // The main arm reads the main hand item and the other arm reads the offhand item.
        ItemStack stack = hand == player.getMainArm() ? player.getMainHandItem() : player.getOffhandItem();
        // 判断手中物品是否为自定义枪械
        if (stack.getItem() instanceof AbstractGunItem) {
            // handSign mirrors the X offset: +0.56 for the right arm, −0.56 for the left.
            int handSign = (hand == HumanoidArm.RIGHT) ? 1 : -1;
            // Because the callback is cancelled next, this translation replaces vanilla's
            // transform entirely, and it is the same for every gun.
            poseStack.translate(handSign * 0.56F, -0.52F, -0.72F);
            ci.cancel(); // 阻止默认下挥动画
        }
    }
}
