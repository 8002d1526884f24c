/*
 * Replaces or extends the baked models drawn for gun items according to where they are displayed.
 * A HEAD hook on render stores the display context in a thread-local, and the wrapped
 * getRenderPasses call reads it to build the model list. A TAIL hook then clears it. In GUI, head,
 * ground and fixed contexts, the rifle, shotgun, autogun, machine gun and flamethrower swap their
 * models for standalone models; attachment components choose among these where an item has
 * variants. The flamethrower also gets fuel indicators and an activation overlay in every context,
 * while the revolver always keeps vanilla's passes.
 */
package com.f708.anothergunmod.mixin;

import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.item.ModItems;
import com.f708.anothergunmod.item.custom.AbstractGunItem;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemRenderer.class)
public abstract class ItemRendererMixin {
    @Unique
    private static final ThreadLocal<ItemDisplayContext> CURRENT_DISPLAY_CONTEXT = ThreadLocal.withInitial(() -> ItemDisplayContext.NONE);

    @Shadow
    public abstract BakedModel getModel(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed);

    @Inject(method = "render", at = @At("HEAD"))
    private void captureDisplayContext(
            ItemStack stack,
            ItemDisplayContext displayContext,
            boolean leftHand,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int combinedLight,
            int combinedOverlay,
            BakedModel model,
            CallbackInfo ci
    ) {
        // The context is stored before the render body runs, so the getRenderPasses wrapper later
        // in the same call can read it.
        CURRENT_DISPLAY_CONTEXT.set(displayContext);
    }

    @WrapOperation(
            method = "render",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/resources/model/BakedModel;getRenderPasses(Lnet/minecraft/world/item/ItemStack;Z)Ljava/util/List;"
            )
    )
    private List<BakedModel> modifyGunModels(
            BakedModel instance,
            ItemStack stack,
            boolean fabulous,
            Operation<List<BakedModel>> original
    ) {
        // Vanilla's list is computed first, and non-gun items get it back unchanged.
        List<BakedModel> list = original.call(instance, stack, fabulous);
        if (!(stack.getItem() instanceof AbstractGunItem)) {
            return list;
        }

        if (stack.is(ModItems.REVOLVER.get())) {return list;}

        ItemDisplayContext context = CURRENT_DISPLAY_CONTEXT.get();
        // Copying into a new ArrayList means the clear and add calls below change only this copy,
        // not the list the model returned.
        list = new ArrayList<>(list);

        // Despite its name, this flag also covers head, ground and item-frame displays. In hand
        // contexts the rifle, shotgun and autogun keep vanilla's passes.
        boolean isGuiContext = context == ItemDisplayContext.GUI
                || context == ItemDisplayContext.HEAD
                || context == ItemDisplayContext.GROUND
                || context == ItemDisplayContext.FIXED;

        if (stack.is(ModItems.RIFLE.get())) {
            if (isGuiContext) {
                list.clear();
                // A missing component counts as no spyglass.
                boolean hasSpyglass = stack.getOrDefault(ModDataComponents.SPYGLASS_ATTACHED, false);
                String overlayModel = hasSpyglass
                        ? "rifle_spyglass_gui"
                        : "rifle_gui";
                list.add(getModelByName(overlayModel));
            }
        }else if (stack.is(ModItems.SHOTGUN.get())) {
            if (isGuiContext) {
                list.clear();
                list.add(getModelByName("shotgun_gui"));
            }
        }else if (stack.is(ModItems.AUTOGUN.get())) {

            if (isGuiContext) {
                list.clear();
                boolean hasMagazine = stack.getOrDefault(ModDataComponents.MAGAZINEATTACHED, false);
                String overlayModel = hasMagazine
                        ? "auto_gun_with_magazine_gui"
                        : "auto_gun_gui";
                list.add(getModelByName(overlayModel));
            }
        }else if (stack.is(ModItems.MACHINEGUN.get())) {
            if (isGuiContext) {
                list.clear();
                boolean hasMagazine = stack.getOrDefault(ModDataComponents.MAGAZINEATTACHED, false);
                String overlayModel = hasMagazine
                        ? "machine_gun_with_magazine_gui"
                        : "machine_gun_gui";
                list.add(getModelByName(overlayModel));
            }
        }else if (stack.is(ModItems.FLAMETHROWER.get())) {
            if (isGuiContext) {
                list.clear();
                list.add(getModelByName("flame_thrower_gui"));

                // Fuel below 30 picks level 0 and below 60 picks level 1; for example, 45 picks
                // indicator_gui1. Values above 100 add no indicator.
                int ammo = stack.getOrDefault(ModDataComponents.RODS_AMMO, 0);
                if (ammo < 30) {
                    list.add(getModelByName("indicator_gui0"));
                }else if (ammo < 60) {
                    list.add(getModelByName("indicator_gui1"));
                }else if (ammo <= 100) {
                    list.add(getModelByName("indicator_gui2"));
                }
                boolean hasMagazine = stack.getOrDefault(ModDataComponents.MAGAZINEATTACHED, false);
                if (!hasMagazine) {
                    // Overlays are appended after the base model, so they are drawn after it.
                    list.add(getModelByName("gui_activated"));
                }
            }else {
                // Outside GUI-like contexts the base passes stay, and one of five indicators is
                // added in steps of 20. For example, a value of 55 adds indicator2.
                int ammo = stack.getOrDefault(ModDataComponents.RODS_AMMO, 0);
                if (ammo < 20){
                    list.add(getModelByName("indicator0"));
                }else if (ammo < 40) {
                    list.add(getModelByName("indicator1"));
                }else if (ammo < 60) {
                    list.add(getModelByName("indicator2"));
                }else if (ammo < 80) {
                    list.add(getModelByName("indicator3"));
                }else if (ammo <= 100) {
                    list.add(getModelByName("indicator4"));
                }
                boolean hasMagazine = stack.getOrDefault(ModDataComponents.MAGAZINEATTACHED, false);
                if (!hasMagazine) {
                    list.add(getModelByName("activated"));
                }
            }
        }



        return list;
    }

    @Unique
    private BakedModel getModelByName(String name) {
        // Builds a standalone model location of anothergunmod:item/<name> and fetches it from the
        // client model manager.
        return Minecraft.getInstance().getModelManager().getModel(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/" + name)));
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void clearDisplayContext(
            ItemStack stack,
            ItemDisplayContext displayContext,
            boolean leftHand,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int combinedLight,
            int combinedOverlay,
            BakedModel model,
            CallbackInfo ci
    ) {
        // Removing the value makes the next get on this thread return NONE again, so a later
        // render that skips the HEAD hook cannot see a stale context.
        CURRENT_DISPLAY_CONTEXT.remove();
    }
}
