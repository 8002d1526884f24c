// Stand-in for Minecraft 1.21.1's ServerGamePacketListenerImpl: what the server sends a player's client.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final boolean local;

    public ServerGamePacketListenerImpl(ServerPlayer player, boolean local) {
        this.player = player;
        this.local = local;
    }

    /** Whether this player is played by this JVM's client (other players have no client here). */
    public boolean isLocal() {
        return local;
    }

    public void send(ClientboundSetEntityMotionPacket packet) {
        System.out.println("packet: minecraft:set_entity_motion -> " + player);
        // Only the local client applies the motion; other players just get a printed line, where
        // the game sends them the packet.
        if (local) {
            Minecraft.getInstance().execute(() -> {
                Entity e = Minecraft.getInstance().level.getEntity(packet.id());
                if (e != null) e.setDeltaMovement(packet.motion());
            });
        }
    }

    public void sendSound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
        if (local) {
            Minecraft.getInstance().execute(() -> Minecraft.getInstance().level.playLocalSound(x, y, z, sound, source, volume, pitch, false));
        } else {
            System.out.printf("sound: %s at %.1f %.1f %.1f volume %.2f pitch %.2f heard by %s (server)%n", sound, x, y, z, volume, pitch, player);
        }
    }

    /** The game's particle packet, made into particles by the client as it does. */
    public boolean sendParticles(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Remote players get nothing and go uncounted; the game sends to and counts all players in
        // range.
        if (!local) return false;
        Minecraft.getInstance().execute(() -> {
            var level = Minecraft.getInstance().level;
            var r = level.random;
            if (count == 0) {
                level.addParticle(options, x, y, z, dx * speed, dy * speed, dz * speed);
            }
            for (int i = 0; i < count; i++) {
                level.addParticle(options, x + r.nextGaussian() * dx, y + r.nextGaussian() * dy, z + r.nextGaussian() * dz,
                        r.nextGaussian() * speed, r.nextGaussian() * speed, r.nextGaussian() * speed);
            }
        });
        return true;
    }
}
