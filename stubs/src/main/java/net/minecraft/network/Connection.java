// Stand-in for Minecraft 1.21.1's Connection: only what the mod uses.
package net.minecraft.network;

import net.minecraft.network.chat.Component;

public class Connection {
    private final String owner;
    private boolean connected = true;

    public Connection(String owner) {
        this.owner = owner;
    }

    public void disconnect(Component reason) {
        if (connected) System.out.println("disconnect: " + owner + " (" + reason.getString() + ")");
        connected = false;
    }
}
