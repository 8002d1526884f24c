// Stand-in for Minecraft 1.21.1's ChatFormatting: only what the mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_GREEN,
    GRAY,
    RED
}
