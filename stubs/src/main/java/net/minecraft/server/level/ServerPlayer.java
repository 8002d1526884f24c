// Stand-in for Minecraft 1.21.1's ServerPlayer: the server side of a player.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection;
    private final PlayerAdvancements advancements;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, boolean local) {
        super(level, name);
        this.server = server;
        // Here the player builds its own connection; in the game, the ServerGamePacketListenerImpl
        // constructor assigns it, and that field is not final.
        this.connection = new ServerGamePacketListenerImpl(this, local);
        this.advancements = new PlayerAdvancements(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    /** A sound reaching this player's client. */
    public void hearSound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
        connection.sendSound(sound, source, x, y, z, volume, pitch);
    }

    @Override
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        hearSound(sound, source, getX(), getY(), getZ(), volume, pitch);
    }
}
