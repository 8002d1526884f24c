/*
 * Lets the mod's body animation handler reposition a player's limbs after vanilla has posed the
 * humanoid model each frame. The hook wraps the player and this model in a context and passes it
 * to the handler. Sleeping players, and players who are sprinting while swimming, keep the vanilla
 * pose.
 */
package com.f708.anothergunmod.mixin;

import com.f708.anothergunmod.client.animation.body.BodyAnimationContext;
import com.f708.anothergunmod.client.animation.body.BodyAnimationHandler;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidModel.class)
public abstract class HumanoidModelMixin<T extends LivingEntity> {

    @Shadow
    @Final
    public ModelPart rightArm;

    /**
     * TAIL runs after vanilla's setupAnim has written every part's rotation, so the handler's
     * changes are not overwritten within this call.
     */
    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void applyWeaponAnimations(
            T entity,
            float limbSwing,
            float limbSwingAmount,
            float ageInTicks,
            float netHeadYaw,
            float headPitch,
            CallbackInfo ci
    ) {
        if (entity instanceof Player player) {
            // Returning early leaves vanilla's sleeping pose untouched.
            if (player.isSleeping()) return;
            if (player.isSprinting() && player.isSwimming()) return;

            // The model is passed as HumanoidModel<?> by casting this through Object, giving the
            // handler the same model instance that vanilla just posed.
            BodyAnimationContext ctx = new BodyAnimationContext(
                    player,
                    (HumanoidModel<?>) (Object) this
            );

            BodyAnimationHandler.handle(ctx);
        }
    }

}
