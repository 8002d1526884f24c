/*
 * Renderer for the flame jet that draws nothing. render has an empty body and no texture location
 * is given, so the entity has no visible model.
 */
package com.f708.anothergunmod.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class FlameJetRenderer extends EntityRenderer<FlameJetEntity> {
    public FlameJetRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void render(FlameJetEntity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        // 无实体渲染（无模型/图元）
    }

    @Override
    public ResourceLocation getTextureLocation(FlameJetEntity entity) {
        return null;
    }
}
