// Stand-in for Minecraft 1.21.1's BakedModel (with NeoForge's getRenderPasses).
package net.minecraft.client.resources.model;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public interface BakedModel {
    default List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
        return List.of(this);
    }

    /** The model an item model's overrides choose for the stack (ItemOverrides.resolve). */
    BakedModel resolveOverrides(ItemStack stack, ClientLevel level, LivingEntity entity, int seed);

    /** Applies the model's display transform for the context (NeoForge's applyTransform). */
    BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack, boolean leftHand);
}
