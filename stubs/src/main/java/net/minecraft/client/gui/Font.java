// Stand-in for Minecraft 1.21.1's Font: the default font's 6-pixel advance per glyph.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }
}
