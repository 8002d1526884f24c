// Stand-in for Minecraft 1.21.1's Gui: the vanilla HUD layers, each announced with RenderGuiLayerEvent.Pre.
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {
    private static final ResourceLocation SPYGLASS_SCOPE = ResourceLocation.withDefaultNamespace("textures/misc/spyglass_scope.png");

    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.options.hideGui) {
            return;
        }
        for (ResourceLocation layer : VanillaGuiLayers.ORDER) {
            if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(layer, graphics, deltaTracker)).isCanceled()) {
                System.out.println("layer: " + layer + " cancelled");
                continue;
            }
            if (layer.equals(VanillaGuiLayers.CAMERA_OVERLAYS)) {
                renderCameraOverlays(mc, graphics);
            } else if (layer.equals(VanillaGuiLayers.CROSSHAIR)) {
                renderCrosshair(mc, graphics);
            } else {
                renderHotbar(mc, graphics);
            }
        }
    }

    private void renderCameraOverlays(Minecraft mc, GuiGraphics graphics) {
        // Only the spyglass scope is drawn, at full square size at once; the game also draws the
        // vignette, pumpkin and other overlays, grows the scope in over frames and fills the
        // borders black.
        if (mc.options.getCameraType().isFirstPerson() && mc.player.isScoping()) {
            int w = mc.getWindow().getGuiScaledWidth(), h = mc.getWindow().getGuiScaledHeight();
            int size = Math.min(w, h);
            graphics.blit(SPYGLASS_SCOPE, (w - size) / 2, (h - size) / 2, 0.0F, 0.0F, size, size, size, size);
        }
    }

    private void renderCrosshair(Minecraft mc, GuiGraphics graphics) {
        // Only the plain crosshair sprite is drawn; the game's crosshair also hides for spectators
        // and adds the attack-strength indicator.
        if (mc.options.getCameraType().isFirstPerson()) {
            RenderSystem.enableBlend();
            RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.ONE_MINUS_DST_COLOR, GlStateManager.DestFactor.ONE_MINUS_SRC_COLOR,
                    GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
            int w = mc.getWindow().getGuiScaledWidth(), h = mc.getWindow().getGuiScaledHeight();
            graphics.blitSprite(ResourceLocation.withDefaultNamespace("hud/crosshair"), (w - 15) / 2, (h - 15) / 2, 15, 15);
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableBlend();
        }
    }

    private void renderHotbar(Minecraft mc, GuiGraphics graphics) {
        LocalPlayer player = mc.player;
        int w = mc.getWindow().getGuiScaledWidth(), h = mc.getWindow().getGuiScaledHeight();
        int middle = w / 2;
        int selected = player.getInventory().selected;
        graphics.blitSprite(ResourceLocation.withDefaultNamespace("hud/hotbar"), middle - 91, h - 22, 182, 22);
        graphics.blitSprite(ResourceLocation.withDefaultNamespace("hud/hotbar_selection"), middle - 91 - 1 + selected * 20, h - 22 - 1, 24, 23);
        int seed = 1;
        for (int i = 0; i < 9; i++) {
            renderSlot(mc, graphics, middle - 90 + i * 20 + 2, h - 16 - 3, player, player.getInventory().items.get(i), seed++);
        }
        // The offhand item is drawn without the offhand slot frame sprite that the game draws
        // behind it.
        ItemStack offhand = player.getOffhandItem();
        if (!offhand.isEmpty()) {
            boolean leftSide = player.getMainArm().getOpposite() == HumanoidArm.LEFT;
            renderSlot(mc, graphics, leftSide ? middle - 91 - 26 : middle + 91 + 10, h - 16 - 3, player, offhand, seed);
        }
    }

    private void renderSlot(Minecraft mc, GuiGraphics graphics, int x, int y, LocalPlayer player, ItemStack stack, int seed) {
        if (!stack.isEmpty()) {
            graphics.renderItem(player, stack, x, y, seed);
            graphics.renderItemDecorations(mc.font, stack, x, y);
        }
    }
}
