// Stand-in for Minecraft 1.21.1's MinecraftServer: the integrated server, ticking on a SidedThreadGroups.SERVER thread.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.neoforged.fml.util.thread.SidedThreadGroups;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private Thread serverThread;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        serverThread = new Thread(SidedThreadGroups.SERVER, r, "Server thread");
        serverThread.setDaemon(true);
        return serverThread;
    });
    private final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();
    private final ServerLevel level;
    private final PlayerList playerList = new PlayerList(this);

    public MinecraftServer(long seed) {
        this.level = callNow(() -> new ServerLevel(this, seed));
    }

    public ServerLevel overworld() { return level; }
    public PlayerList getPlayerList() { return playerList; }
    public ServerAdvancementManager getAdvancements() { return ServerAdvancementManager.INSTANCE; }

    public boolean isSameThread() {
        return Thread.currentThread() == serverThread;
    }

    /** Queues the task; the server runs it at the start of its next tick. */
    public void execute(Runnable task) {
        pending.add(task);
    }

    /** Runs the task on the server thread now and waits for it (the console's way in). */
    public void runNow(Runnable task) {
        callNow(() -> {
            task.run();
            return null;
        });
    }

    public <T> T callNow(Callable<T> task) {
        if (isSameThread()) {
            try {
                return task.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        try {
            return executor.submit(task).get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** One server tick, on the server thread: queued tasks, ServerTickEvent.Pre, the level's entities, ServerTickEvent.Post. */
    public void tickServer() {
        runNow(() -> {
            for (Runnable r; (r = pending.poll()) != null; ) r.run();
            level.setGameTime(level.getGameTime() + 1);
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre());
            level.tickEntities();
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
        });
    }
}
