package com.f708.anothergunmod.sounds;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

/**
 * Client-side helpers for the weapon sounds.
 */
public final class SoundUtil {
    private static final Random RANDOM = new Random();

    /**
     * Plays the sound at the local player's own position. Does nothing without a player or level.
     */
    public static void playFirstPerson(SoundEvent sound, float volume, float pitch) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        playAtPlayer3D(mc, mc.player, sound, volume, pitch);
    }

    /**
     * Plays the sound at the given player's position through the client level.
     */
    public static void playAtPlayer3D(Minecraft mc, Player player, SoundEvent sound, float volume, float pitch) {
        if (mc.level == null || player == null) return;
        mc.level.playLocalSound(player.getX(), player.getY(), player.getZ(),
                sound, SoundSource.PLAYERS, volume, pitch, false);
    }

    /**
     * Uniform between min and max.
     */
    public static float randPitch(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }

    /**
     * 1 up to the start distance, 0 from the end distance, linear in distance between. The
     * arguments are squared distances.
     */
    public static float fadeByDistanceSqr(double distSq, double startSq, double endSq) {
        if (distSq <= startSq) return 1.0F;
        if (distSq >= endSq) return 0.0F;
        double dist = Math.sqrt(distSq);
        double start = Math.sqrt(startSq);
        double end = Math.sqrt(endSq);
        return (float) (1.0 - (dist - start) / (end - start));
    }
}
