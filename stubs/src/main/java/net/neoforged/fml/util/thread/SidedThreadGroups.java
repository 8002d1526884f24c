// Stand-in for NeoForge's SidedThreadGroups: the server thread runs in SERVER, the rest is CLIENT.
package net.neoforged.fml.util.thread;

public final class SidedThreadGroups {
    public static final ThreadGroup CLIENT = new ThreadGroup("CLIENT");
    public static final ThreadGroup SERVER = new ThreadGroup("SERVER");

    private SidedThreadGroups() {
    }
}
