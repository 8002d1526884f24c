/*
 * Each queued task carries a tick countdown that drops by one at the end of each tick on its side,
 * and the task runs when the countdown reaches zero. schedule picks the queue from the calling
 * thread's group: only the server thread group goes to the server queue, and everything else goes
 * to the client queue. scheduleServer and scheduleClient pick the queue explicitly. The concurrent
 * queues let other threads add tasks while a tick drains them.
 */
package com.f708.anothergunmod.utils;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.util.thread.SidedThreadGroups;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Minimal tick-delay scheduler for both physical sides.
 * Tasks run on the server or client tick, depending on the queue they were added to.
 */
@EventBusSubscriber(modid = "anothergunmod")
public class TickScheduler {

    /* ---------- Internal state ---------- */
    private static final Queue<ScheduledTask> SERVER_QUEUE = new ConcurrentLinkedQueue<>();
    private static final Queue<ScheduledTask> CLIENT_QUEUE = new ConcurrentLinkedQueue<>();

    private static class ScheduledTask {
        final Runnable action;
        int ticksRemaining;

        ScheduledTask(Runnable action, int ticks) {
            this.action = action;
            this.ticksRemaining = ticks;
        }
    }

    /**
     * A task given 3 ticks counts down to 2, 1 and 0 over the next three ticks and runs on the
     * third. Counts of 1, 0 or below all run on the very next tick.
     */
    public static void schedule(Runnable action, int ticks) {
        // Decide which side queue to insert into
        ThreadGroup tg = Thread.currentThread().getThreadGroup();
        ScheduledTask task = new ScheduledTask(action, ticks);

        if (tg == SidedThreadGroups.SERVER) {
            SERVER_QUEUE.add(task);
        } else {
            CLIENT_QUEUE.add(task);
        }
    }

    public static void scheduleServer(Runnable action, int ticks) {
        SERVER_QUEUE.add(new ScheduledTask(action, ticks));
    }

    public static void scheduleClient(Runnable action, int ticks) {
        CLIENT_QUEUE.add(new ScheduledTask(action, ticks));
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        drain(SERVER_QUEUE);
    }

    /**
     * Registered only for the client distribution, so the client queue is drained only where a
     * client runs.
     */
    @EventBusSubscriber(modid = "anothergunmod", value = Dist.CLIENT)
    public static class ClientSide {
        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            drain(CLIENT_QUEUE);
        }
    }

    /**
     * Handles at most the number of tasks present at the start. A task pushed back to the tail, or
     * one scheduled by a running action, is therefore not handled again until the next tick. A
     * task that throws is printed and dropped without stopping the rest.
     */
    private static void drain(Queue<ScheduledTask> queue) {
        int n = queue.size();
        for (int i = 0; i < n; ++i) {
            ScheduledTask task = queue.poll();
            if (task == null) {
                break;
            }
            task.ticksRemaining--;
            if (task.ticksRemaining <= 0) {
                try {
                    task.action.run();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else {
                queue.offer(task); // Re-add to the queue to be processed later
            }
        }
    }
}
