// Stand-in for Minecraft 1.21.1's SoundInstance: only what the stand-in's sound manager reads.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation getLocation();

    float getVolume();

    float getPitch();

    double getX();

    double getY();

    double getZ();

    boolean isRelative();

    Attenuation getAttenuation();

    enum Attenuation { NONE, LINEAR }
}
