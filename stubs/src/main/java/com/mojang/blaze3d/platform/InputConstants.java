// Stand-in for Mojang's InputConstants (1.21.1): only what the mod uses.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
