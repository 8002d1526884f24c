// Stand-in for Minecraft 1.21.1's ServerLevel: sends block changes, sounds and particles to the players' clients.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Set<BlockPos> changedBlocks = new LinkedHashSet<>();

    public ServerLevel(MinecraftServer server, long seed) {
        super(false, seed);
        this.server = server;
    }

    @Override
    public List<ServerPlayer> players() {
        return server.getPlayerList().getPlayers();
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        changedBlocks.add(pos);
        return super.setBlock(pos, state, flags);
    }

    /** Block positions changed since the last call (the game's block update packets). */
    public List<BlockPos> takeChangedBlocks() {
        List<BlockPos> changed = new ArrayList<>(changedBlocks);
        changedBlocks.clear();
        return changed;
    }

    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        double range = sound.getRange(volume);
        for (ServerPlayer p : players()) {
            if (p != except && p.distanceToSqr(new net.minecraft.world.phys.Vec3(x, y, z)) < range * range) {
                p.hearSound(sound, source, x, y, z, volume, pitch);
            }
        }
    }

    /** As the game's particle packet: count 0 sends one particle moving by (dx, dy, dz) * speed, else count particles spread by gaussians. */
    public int sendParticles(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int sent = 0;
        for (ServerPlayer p : players()) {
            if (p.distanceToSqr(new net.minecraft.world.phys.Vec3(x, y, z)) < 32 * 32 && p.connection.sendParticles(options, x, y, z, count, dx, dy, dz, speed)) {
                sent++;
            }
        }
        return sent;
    }
}
