// Stand-in for Mojang's RenderSystem (1.21.1): keeps the blend state that draws are recorded with.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager.DestFactor;
import com.mojang.blaze3d.platform.GlStateManager.SourceFactor;

public final class RenderSystem {
    private static boolean blend;
    private static String blendFunc = "";

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void blendFuncSeparate(SourceFactor srcColor, DestFactor dstColor, SourceFactor srcAlpha, DestFactor dstAlpha) {
        blendFunc = srcColor + "," + dstColor + "," + srcAlpha + "," + dstAlpha;
    }

    public static void defaultBlendFunc() {
        blendFunc = "";
    }

    /** The non-default blend in force, for the draw log ("" when none). */
    public static String blendState() {
        return blend && !blendFunc.isEmpty() ? " blend " + blendFunc : "";
    }
}
