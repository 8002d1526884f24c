/*
 * Lets a sneaking player remove a rifle's spyglass by using shears while the rifle is held in the
 * other hand. Two hooks cover this, one at the head of Item.use and one at the head of Item.useOn.
 * Each checks for shears, sneaking, and a rifle in the other hand whose spyglass flag is set. On
 * the server the flag is cleared and a spyglass is given to the player or dropped. Both sides play
 * the sound and set a return value, which skips the rest of the vanilla method.
 */
package com.f708.anothergunmod.mixin;

import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.item.ModItems;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Item.class)
public abstract class Item_ShearsDetachScopeMixin {

    /** 1) 右键空气（或装备态）触发 */
    @Inject(method = "use(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/InteractionHand;)Lnet/minecraft/world/InteractionResultHolder;",
            at = @At("HEAD"), cancellable = true)
    private void yourmod$detachScopeUse(Level level, Player player, InteractionHand hand,
                                        CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        ItemStack held = player.getItemInHand(hand);
        // Anything other than shears returns without a value, so vanilla's use continues.
        if (!(held.getItem() instanceof ShearsItem)) return;

        // 需要：Shift + 右键
        if (!player.isShiftKeyDown()) return;

        // The rifle is looked for in whichever hand is not holding the shears.
        InteractionHand other = (hand == InteractionHand.MAIN_HAND) ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack otherStack = player.getItemInHand(other);
        if (!otherStack.is(ModItems.RIFLE.get())) return;
        if (!otherStack.getOrDefault(ModDataComponents.SPYGLASS_ATTACHED, false)) return;

        // Only the server changes the component and creates the spyglass, so one spyglass is
        // produced per removal. The client only plays the sound for immediate feedback.
        if (!level.isClientSide) {
            // 卸下：标记移除 & 生成望远镜物品
            otherStack.set(ModDataComponents.SPYGLASS_ATTACHED, false);

            ItemStack spyglass = new ItemStack(Items.SPYGLASS);
            // When the inventory cannot take the spyglass, it is dropped by the player instead.
            if (!player.getInventory().add(spyglass)) {
                player.drop(spyglass, false);
            }
            player.playSound(SoundEvents.SPYGLASS_STOP_USING, 1.0F, 1.0F);
        }else {
            player.playSound(SoundEvents.SPYGLASS_STOP_USING, 1.0F, 1.0F);
        }
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server. Setting any return
        // value cancels the rest of Item.use.
        cir.setReturnValue(InteractionResultHolder.sidedSuccess(held, level.isClientSide));
    }

    /** 2) 右键方块时触发 */
    @Inject(method = "useOn(Lnet/minecraft/world/item/context/UseOnContext;)Lnet/minecraft/world/InteractionResult;",
            at = @At("HEAD"), cancellable = true)
    private void yourmod$detachScopeUseOn(UseOnContext ctx, CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack sheared = ctx.getItemInHand();
        if (!(sheared.getItem() instanceof ShearsItem)) return;

        Player player = ctx.getPlayer();
        // A use with no player attached cannot be checked for sneaking, so it falls through to
        // vanilla.
        if (player == null || !player.isShiftKeyDown()) return;

        InteractionHand handUsed = ctx.getHand();
        InteractionHand other = (handUsed == InteractionHand.MAIN_HAND) ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack rifle = player.getItemInHand(other);
        if (!rifle.is(ModItems.RIFLE.get())) return;
        if (!rifle.getOrDefault(ModDataComponents.SPYGLASS_ATTACHED, false)) return;

        Level level = ctx.getLevel();
        // This follows the same server-only removal as the air-use hook above.
        if (!level.isClientSide) {
            rifle.set(ModDataComponents.SPYGLASS_ATTACHED, false);

            ItemStack spyglass = new ItemStack(Items.SPYGLASS);
            if (!player.getInventory().add(spyglass)) {
                player.drop(spyglass, false);
            }

            player.playSound(SoundEvents.SPYGLASS_STOP_USING, 1.0F, 1.0F);
        }else {
            player.playSound(SoundEvents.SPYGLASS_STOP_USING, 1.0F, 1.0F);
        }

        // Returning a result here stops vanilla's useOn from running for this click.
        cir.setReturnValue(InteractionResult.sidedSuccess(level.isClientSide));
    }
}
