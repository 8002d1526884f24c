// Stand-in for Mojang's Window (1.21.1): the default 854x480 window at the automatic GUI scale.
package com.mojang.blaze3d.platform;

public final class Window {
    private final int width = 854;
    private final int height = 480;

    private int guiScale() {
        int scale = 1;
        while (width / (scale + 1) >= 320 && height / (scale + 1) >= 240) {
            scale++;
        }
        return scale;
    }

    public int getGuiScaledWidth() {
        return width / guiScale();
    }

    public int getGuiScaledHeight() {
        return height / guiScale();
    }
}
