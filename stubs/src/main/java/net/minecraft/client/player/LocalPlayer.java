// Stand-in for Minecraft 1.21.1's LocalPlayer: the player this client plays.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class LocalPlayer extends AbstractClientPlayer {
    /**
     * Takes only a level and a name in this stub; Minecraft's constructor also takes the client,
     * connection, stats and recipe book.
     */
    public LocalPlayer(ClientLevel level, String name) {
        super(level, name);
    }

    @Override
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        ((ClientLevel) level()).playLocalSound(getX(), getY(), getZ(), sound, source, volume, pitch, false);
    }
}
