// Stand-in for Minecraft 1.21.1's GuiGraphics: records its fills, blits, texts and items in GUI coordinates.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.ClassPathResources;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public PoseStack pose() {
        return pose;
    }

    /**
     * Each draw is printed as a line rather than rendered, where the game's GuiGraphics draws into
     * its render buffers.
     */
    private void record(String draw) {
        System.out.println("draw: " + draw);
    }

    private String at(int x, int y) {
        Vector3f p = pose.last().pose().transformPosition(new Vector3f(x, y, 0));
        return String.format("%.0f %.0f", p.x, p.y) + (p.z != 0 ? String.format(" z %.0f", p.z) : "");
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        int x = Math.min(minX, maxX), y = Math.min(minY, maxY);
        record(String.format("fill at %s size %dx%d color #%08X", at(x, y), Math.abs(maxX - minX), Math.abs(maxY - minY), color));
    }

    public void blit(ResourceLocation atlasLocation, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
        boolean missing = ClassPathResources.missing(atlasLocation);
        record(String.format("blit %s at %s size %dx%d uv %.0f %.0f of %dx%d%s%s", atlasLocation, at(x, y), width, height,
                uOffset, vOffset, textureWidth, textureHeight, RenderSystem.blendState(), missing ? " MISSING TEXTURE" : ""));
    }

    /** A sprite of the GUI atlas (vanilla's own sprites are part of the game). */
    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        record(String.format("sprite %s at %s size %dx%d%s", sprite, at(x, y), width, height, RenderSystem.blendState()));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        record(String.format("text \"%s\" at %s color #%06X%s", text, at(x, y), color & 0xFFFFFF, dropShadow ? " shadow" : ""));
        return x + font.width(text);
    }

    public void renderItem(LivingEntity entity, ItemStack stack, int x, int y, int seed) {
        if (stack.isEmpty()) {
            return;
        }
        pose.pushPose();
        pose.translate(x + 8, y + 8, 150);
        pose.scale(16.0F, -16.0F, 16.0F);
        var renderer = minecraft.getItemRenderer();
        renderer.render(stack, ItemDisplayContext.GUI, false, pose, MultiBufferSource.RECORDING, 0xF000F0, 0,
                renderer.getModel(stack, entity == null ? null : entity.level(), entity, seed));
        pose.popPose();
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        renderItemDecorations(font, stack, x, y, null);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String text) {
        if (stack.isEmpty()) {
            return;
        }
        pose.pushPose();
        if (stack.getCount() != 1 || text != null) {
            String s = text == null ? String.valueOf(stack.getCount()) : text;
            pose.translate(0.0F, 0.0F, 200.0F);
            drawString(font, s, x + 19 - 2 - font.width(s), y + 6 + 3, 0xFFFFFF, true);
        }
        if (stack.isBarVisible()) {
            int l = stack.getBarWidth();
            int i = stack.getBarColor();
            fill(x + 2, y + 13, x + 2 + 13, y + 13 + 2, 0xFF000000);
            fill(x + 2, y + 13, x + 2 + l, y + 13 + 1, i | 0xFF000000);
        }
        // The partial tick is fixed at 1.0 here, where the game passes the frame's partial tick,
        // so the cooldown overlay only moves in whole-tick steps.
        float f = minecraft.player == null ? 0.0F : minecraft.player.getCooldowns().getCooldownPercent(stack.getItem(), 1.0F);
        if (f > 0.0F) {
            int top = y + Mth.floor(16.0F * (1.0F - f));
            fill(x, top, x + 16, top + Mth.ceil(16.0F * f), 0x7FFFFFFF);
        }
        // NeoForge's version also runs the item's registered item decorators; none run in this
        // stub.
        pose.popPose();
    }
}
