// Stand-in for Minecraft 1.21.1's Options: the few settings the mod and the frame read (game defaults).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;

public class Options {
    public boolean hideGui;
    public boolean smoothCamera;
    public double sensitivity = 0.5;
    public int fov = 70;
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, "key.categories.gameplay");
    /** The controls list: the key mappings registered through RegisterKeyMappingsEvent. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final CameraType cameraType = CameraType.FIRST_PERSON;

    public void register(KeyMapping mapping) {
        keyMappings.add(mapping);
        System.out.println("keymapping: " + mapping);
    }

    public CameraType getCameraType() {
        return cameraType;
    }
}
