// Stand-in for Minecraft 1.21.1's AbstractClientPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    /**
     * Takes a plain name in this stub, where Minecraft's constructor takes a GameProfile.
     */
    protected AbstractClientPlayer(ClientLevel level, String name) {
        super(level, name);
    }
}
