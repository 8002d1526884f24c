// Stand-in for Minecraft 1.21.1's KeyMapping (with NeoForge's constructor): clicks are queued and consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.neoforged.neoforge.client.settings.IKeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;

public class KeyMapping {
    private final String name;
    private final IKeyConflictContext context;
    private final InputConstants.Type type;
    private final int keyCode;
    private final String category;
    private int clickCount;

    /**
     * The modifier argument is dropped here, where NeoForge's KeyMapping keeps it. Unlike the
     * game, the mapping is not added to a static map of all mappings.
     */
    public KeyMapping(String name, IKeyConflictContext context, KeyModifier modifier, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.context = context;
        this.type = type;
        this.keyCode = keyCode;
        this.category = category;
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, KeyModifier.NONE, type, keyCode, category);
    }

    /** A key press: clicks the registered (controls list) mapping whose name is {@code name} or ends with ".{@code name}". */
    public static boolean click(String name) {
        for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings) {
            if ((mapping.name.equals(name) || mapping.name.endsWith("." + name)) && mapping.context.isActive()) {
                mapping.clickCount++;
                return true;
            }
        }
        return false;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    @Override
    public String toString() {
        String key = type == InputConstants.Type.KEYSYM && keyCode >= 32 && keyCode < 127 ? String.valueOf((char) keyCode) : type + " " + keyCode;
        return name + " " + key + " (" + category + ")";
    }
}
