/*
 * Draws a thin ammo bar under gun and magazine icons after vanilla has finished an item's
 * decorations. Each branch reads the current and maximum ammo from the item and scales that
 * fraction to a 13-pixel width. It then draws a two-row black backing with a one-row gold fill
 * over it, inside a pushed pose that is moved forward on Z. For a gun held by a creative-mode
 * player, a full purple bar replaces the gold fill.
 */
package com.f708.anothergunmod.mixin;

import com.f708.anothergunmod.item.custom.AbstractGunItem;
import com.f708.anothergunmod.item.custom.Magazine;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiGraphics.class)
public class GuiGraphicsMixin {

    /**
     * Injecting at RETURN runs after vanilla has drawn the count text and durability bar, so this
     * bar is painted last for the slot.
     */
    @Inject(method = "renderItemDecorations(Lnet/minecraft/client/gui/Font;Lnet/minecraft/world/item/ItemStack;IILjava/lang/String;)V", at = @At("RETURN"))
    private void renderAmmoBarAfterAll(
            Font font,
            ItemStack stack,
            int x,
            int y,
            String text,
            CallbackInfo ci
    ) {
        if (stack.getItem() instanceof AbstractGunItem gun) {
            // 如果是枪械，在没有弹药的时候，不渲染（创造模式除外）
            if (gun.isAmmoEmpty(stack) && !Minecraft.getInstance().player.isCreative()) {
                // Returning here ends the whole handler, so an empty gun outside creative mode
                // gets no bar, not even the black backing.
                return;
            }

            int maxAmmo = gun.maxAmmo();
            int currentAmmo = gun.getAmmo(stack);

            // 有最大弹药数，或者在创造模式下
            if (maxAmmo > 0 || Minecraft.getInstance().player.isCreative()) {
                // Casting through Object is how a mixin reaches the target instance; at runtime
                // this is the GuiGraphics currently drawing the slot.
                GuiGraphics self = (GuiGraphics) (Object) this;

                int barWidth = 13;
                int barHeight = 1;
                int barX = x + 2;
                int barY = y + 11; // default Y
                // When the stack shows damage, the bar moves up one pixel from y + 11 to y + 10.
                if (stack.isDamageableItem() && stack.isDamaged()) {
                    barY -= 1;
                }

                PoseStack poseStack = self.pose();
                poseStack.pushPose();
                // Pushing first and popping after confines this Z offset to the bar, so later
                // drawing with the same pose stack is not shifted.
                poseStack.translate(0.0F, 0.0F, 200.0F);

                // 背景（黑色边框）
                self.fill(barX, barY, barX + barWidth, barY + barHeight + 1, 0xFF000000);

                // 当前弹药条
                int currentFilled = Math.round(((float) currentAmmo / maxAmmo) * barWidth);
                // The backing covers barHeight + 1 = 2 rows and the fill only the top row, which
                // leaves a black line underneath. For example, 7 of 30 rounds gives round(7 / 30 ×
                // 13) = round(3.03) = 3 gold pixels. In creative mode the ratio is ignored and all
                // 13 pixels turn purple.
                if (Minecraft.getInstance().player.isCreative()) {
                    // 创造模式下显示无限条
                    self.fill(barX, barY, barX + barWidth, barY + barHeight, 0xFF8B00FF); // 紫色
                } else if (currentFilled > 0) {
                    // A fill width of 0 draws nothing, so only the black backing shows.
                    self.fill(barX, barY, barX + currentFilled, barY + barHeight, 0xFFFFD700); // 金色
                }

                // 恢复变换
                poseStack.popPose();
            }
        }

        // The magazine bar has the same layout, but it sits two rows lower at y + 13, has no
        // damage adjustment and no creative case.
        if (stack.getItem() instanceof Magazine magazine) {
            // 如果是弹夹，在没有弹药的时候，不渲染
            if (magazine.isEmpty(stack)) {
                return;
            }

            // 有最大弹药数
            int maxAmmo = magazine.getMaxAmmo();
            int currentAmmo = magazine.getAmmo(stack);
            // A maximum of 0 or less skips drawing entirely, so the ratio below never divides by
            // zero here.
            if (maxAmmo > 0) {
                GuiGraphics self = (GuiGraphics) (Object) this;

                int barWidth = 13;
                int barHeight = 1;
                int barX = x + 2;
                int barY = y + 13;

                PoseStack poseStack = self.pose();
                poseStack.pushPose();
                poseStack.translate(0.0F, 0.0F, 200.0F);

                // 背景（黑色边框）
                self.fill(barX, barY, barX + barWidth, barY + barHeight + 1, 0xFF000000);

                // 当前弹药条
                int currentFilled = Math.round(((float) currentAmmo / maxAmmo) * barWidth);
                if (currentFilled > 0) {
                    // For example, 10 of 20 rounds gives round(6.5) = 7 gold pixels.
                    self.fill(barX, barY, barX + currentFilled, barY + barHeight, 0xFFFFD700); // 金色
                }

                // 恢复变换
                poseStack.popPose();
            }
        }
    }
}
