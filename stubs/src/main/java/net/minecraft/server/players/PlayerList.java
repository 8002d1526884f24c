// Stand-in for Minecraft 1.21.1's PlayerList.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer p : players) if (p.getUUID().equals(uuid)) return p;
        return null;
    }

    public ServerPlayer getPlayerByName(String name) {
        // Matches the name exactly, where the game's lookup ignores case.
        for (ServerPlayer p : players) if (p.getScoreboardName().equals(name)) return p;
        return null;
    }

    /** A player joins the overworld at x y z; `local` marks the one this JVM's client plays. */
    public ServerPlayer placeNewPlayer(String name, boolean local, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), name, local);
        player.moveTo(x, y, z, 0.0F, 0.0F);
        players.add(player);
        server.overworld().addFreshEntity(player);
        System.out.println("join: " + name);
        return player;
    }
}
