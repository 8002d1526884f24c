/*
 * Makes the player's vanilla isScoping check report true during the mod's own scoping. This
 * happens while the SCOPING data attachment is set, a rifle with an attached spyglass is in either
 * hand, the player is sneaking and the attack cooldown is full. In every other case no value is
 * set, so vanilla's own result is returned.
 */
package com.f708.anothergunmod.mixin;

import com.f708.anothergunmod.data.ModDataAttachments;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.item.ModItems;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public class PlayerMixin {

    @Inject(method = "isScoping", at = @At("HEAD"), cancellable = true)
    private void injectIsScoping(CallbackInfoReturnable<Boolean> cir) {
        Player self = (Player)(Object)this;

        if (self.getData(ModDataAttachments.SCOPING.get())) {
            ItemStack main = self.getMainHandItem();
            ItemStack off  = self.getOffhandItem();

            // Either hand counts; a missing spyglass component counts as no spyglass.
            boolean hasScopedRifle = (main.is(ModItems.RIFLE.get()) && main.getOrDefault(ModDataComponents.SPYGLASS_ATTACHED, false))
                    || (off.is(ModItems.RIFLE.get()) && off.getOrDefault(ModDataComponents.SPYGLASS_ATTACHED, false));

            // getAttackStrengthScale(0.0F) reaches 1.0 only once the attack cooldown has fully
            // recovered, so scoping drops right after a swing and returns when the cooldown
            // refills.
            if (hasScopedRifle && self.isShiftKeyDown() && self.getAttackStrengthScale(0.0F) >= 1.0F){
                cir.setReturnValue(true);
            }
        }
    }
}
