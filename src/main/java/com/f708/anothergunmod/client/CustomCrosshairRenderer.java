/*
 * Replaces the vanilla crosshair with a weapon-specific texture whenever the player holds an
 * AbstractGunItem in the main hand, or in the off hand when the main hand is empty.
 * onRenderCrosshair filters GUI layer events and cancels the vanilla draw. renderCustomCrosshair
 * then picks a texture through getCrosshairTexture and draws it centred with a colour-inverting
 * blend. When the "hackersandslashers" mod is loaded, sneaking switches the lookup to an alternate
 * set of textures.
 */
package com.f708.anothergunmod.client;

import com.f708.anothergunmod.item.custom.AbstractGunItem;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * No bus is named here, unlike ClientEvents, so this class subscribes to the game event bus, where
 * per-frame GUI layer events fire.
 */
@EventBusSubscriber(modid = "anothergunmod", value = Dist.CLIENT)
public class CustomCrosshairRenderer {

    // Texture locations for different crosshairs
    private static final ResourceLocation PISTOL_CROSSHAIR =
            ResourceLocation.fromNamespaceAndPath("anothergunmod", "textures/gui/revolver_crosshair.png");
    private static final ResourceLocation RIFLE_CROSSHAIR =
            ResourceLocation.fromNamespaceAndPath("anothergunmod", "textures/gui/sniper_crosshair.png");
    private static final ResourceLocation SHOTGUN_CROSSHAIR =
            ResourceLocation.fromNamespaceAndPath("anothergunmod", "textures/gui/shotgun_crosshair.png");
    private static final ResourceLocation AUTOGUN_CROSSHAIR =
            ResourceLocation.fromNamespaceAndPath("anothergunmod", "textures/gui/autogun_crosshair.png");
    private static final ResourceLocation HNSAUTOGUN_CROSSHAIR =
            ResourceLocation.fromNamespaceAndPath("anothergunmod", "textures/gui/hns_autogun_crosshair.png");
    /**
     * Used to draw nothing: vanilla's crosshair is still cancelled, so the result is no crosshair
     * at all.
     */
    private static final ResourceLocation EMPTY =
            ResourceLocation.fromNamespaceAndPath("anothergunmod", "textures/gui/empty.png");

    @SubscribeEvent
    public static void onRenderCrosshair(RenderGuiLayerEvent.Pre event) {
        // Check if we're rendering the crosshair layer and player is holding a gun
        if (event.getName().equals(VanillaGuiLayers.CROSSHAIR)) {
            Minecraft mc = Minecraft.getInstance();
            Player player = mc.player;

            // When the GUI is hidden, the event is left alone and the vanilla path handles the
            // hidden state.
            if (player != null && !mc.options.hideGui) {
                ItemStack heldItem = player.getMainHandItem();
                // The off hand is consulted only when the main hand is empty. A non-gun item in
                // the main hand therefore keeps the vanilla crosshair even with a gun in the off
                // hand.
                if(heldItem.isEmpty()) heldItem = player.getOffhandItem();
                // The event is cancelled only for guns, so every other held item keeps the vanilla
                // crosshair.
                if (heldItem.getItem() instanceof AbstractGunItem gunItem) {
                    // Cancel default crosshair rendering
                    event.setCanceled(true);

                    // Render custom crosshair
                    renderCustomCrosshair(event.getGuiGraphics(), event.getPartialTick(), gunItem);
                }
            }
        }
    }

    private static void renderCustomCrosshair(GuiGraphics guiGraphics, DeltaTracker deltaTracker, AbstractGunItem gunItem) {
        Minecraft mc = Minecraft.getInstance();
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();

        // Select appropriate texture based on gun type
        ResourceLocation crosshairTexture = getCrosshairTexture(gunItem);

        // Calculate crosshair position (centered)
        int size = 16;
        // Integer division rounds down. With a scaled width of 427, x = (427 - 16) / 2 = 205, so
        // the texture covers columns 205 to 220.
        int x = (screenWidth - size) / 2;
        int y = (screenHeight - size) / 2;

        // Render inverting the colors behind the crosshair
        RenderSystem.enableBlend();
        // Colour becomes src*(1-dst) + dst*(1-src). A white texel over a 0.2 background gives
        // 1*0.8 + 0.2*0 = 0.8, which inverts it. A black texel gives 0 + 0.2*1 = 0.2, leaving the
        // background unchanged. Alpha takes the source value and discards the destination.
        RenderSystem.blendFuncSeparate(
                GlStateManager.SourceFactor.ONE_MINUS_DST_COLOR,
                GlStateManager.DestFactor.ONE_MINUS_SRC_COLOR,
                GlStateManager.SourceFactor.ONE,
                GlStateManager.DestFactor.ZERO
        );
        // The UV origin is 0,0 and the texture size is declared as 16x16, so the whole image maps
        // exactly once onto the 16x16 quad.
        guiGraphics.blit(crosshairTexture, x, y, 0.0F, 0.0F, size, size, size, size);
        // The default blend function must be restored before blending is disabled; otherwise the
        // inverting mode would leak into later GUI layers.
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    private static ResourceLocation getCrosshairTexture(AbstractGunItem gunItem) {

        // The other mod is looked up by its mod id on every frame the crosshair is drawn.
        if(ModList.get().isLoaded("hackersandslashers")) {
            Player player = Minecraft.getInstance().player;
            if(player != null) {
                // Holding shift, as reported by isShiftKeyDown, selects the alternate set. A
                // revolver borrows the rifle texture, and rifles and shotguns show nothing.
                if (player.isShiftKeyDown()) { // sneaking
                    // Each switch has no default branch, so it must list every weaponType value.
                    // Adding a new constant to that enum stops compilation until all three
                    // switches handle it.
                    return switch (gunItem.weaponType()) {
                        case REVOLVER -> RIFLE_CROSSHAIR;
                        case RIFLE -> EMPTY;
                        case SHOTGUN -> EMPTY;
                        case AUTOGUN, MACHINEGUN, FLAMETHROWER  -> HNSAUTOGUN_CROSSHAIR;
                    };
                } else { // not sneaking
                    return switch (gunItem.weaponType()) {
                        case REVOLVER -> PISTOL_CROSSHAIR;
                        case RIFLE -> RIFLE_CROSSHAIR;
                        case SHOTGUN -> SHOTGUN_CROSSHAIR;
                        case AUTOGUN, MACHINEGUN, FLAMETHROWER -> AUTOGUN_CROSSHAIR;
                    };
                }
            } else return EMPTY;
        } else return switch (gunItem.weaponType()) {
            case REVOLVER -> PISTOL_CROSSHAIR;
            case RIFLE -> RIFLE_CROSSHAIR;
            case SHOTGUN -> SHOTGUN_CROSSHAIR;
            case AUTOGUN, MACHINEGUN, FLAMETHROWER -> AUTOGUN_CROSSHAIR;
        };
    }
}
