// Stand-in for NeoForge 21.1's PacketDistributor: encodes, decodes and hands payloads to the other side.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Unlike NeoForge, nothing crosses a network: each payload is encoded and decoded in memory, its
 * byte count is printed, and the handler runs through the receiving side's executor in the same
 * process.
 */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft mc = Minecraft.getInstance();
        boolean local = player.connection.isLocal();
        String name = player.getName().getString();
        Context context = new Context(PacketFlow.CLIENTBOUND, () -> mc.player, name, mc::execute, mc::isSameThread);
        // A player whose connection is not local has the payload encoded and decoded but never
        // handled, since the context is null, where NeoForge would send it over the network.
        send(payload, name, local ? context : null, true);
        for (CustomPacketPayload p : payloads) send(p, name, local ? context : null, true);
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft mc = Minecraft.getInstance();
        MinecraftServer server = mc.getSingleplayerServer();
        // Only the integrated server can receive here; NeoForge would send to whatever server the
        // client is connected to.
        if (mc.player == null || server == null) throw new IllegalStateException("Cannot send serverbound payloads without a connection");
        ServerPlayer sender = server.getPlayerList().getPlayer(mc.player.getUUID());
        Context context = new Context(PacketFlow.SERVERBOUND, () -> sender, sender.getName().getString(), server::execute, server::isSameThread);
        send(payload, "server", context, false);
        for (CustomPacketPayload p : payloads) send(p, "server", context, false);
    }

    private static void send(CustomPacketPayload payload, String receiver, Context context, boolean clientbound) {
        var registration = NetworkRegistry.get(payload.type().id());
        String side = clientbound ? "client" : "server";
        if (registration == null) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " cannot be sent to the " + side + " as it is not registered");
        }
        if (!(clientbound ? registration.toClient() : registration.toServer())) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " cannot be sent to the " + side
                    + " as it is not registered for the " + (clientbound ? "clientbound" : "serverbound") + " direction");
        }
        deliver(registration, payload, receiver, context);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(NetworkRegistry.Registration<T> registration,
            CustomPacketPayload payload, String receiver, Context context) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, (T) payload);
        System.out.println("packet: " + payload.type().id() + " " + buf.readableBytes() + " bytes -> " + receiver);
        T decoded = registration.codec().decode(buf);
        if (buf.isReadable()) {
            throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        }
        if (context != null) context.executor.execute(() -> registration.handler().handle(decoded, context));
    }

    private static final class Context implements IPayloadContext {
        private final PacketFlow flow;
        private final Supplier<? extends Player> player;
        private final Connection connection;
        private final Executor executor;
        private final BooleanSupplier onThread;

        Context(PacketFlow flow, Supplier<? extends Player> player, String owner, Executor executor, BooleanSupplier onThread) {
            this.flow = flow;
            this.player = player;
            this.connection = new Connection(owner);
            this.executor = executor;
            this.onThread = onThread;
        }

        @Override
        public Connection connection() {
            return connection;
        }

        @Override
        public Player player() {
            return player.get();
        }

        @Override
        public PacketFlow flow() {
            return flow;
        }

        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            if (onThread.getAsBoolean()) {
                try {
                    task.run();
                    return CompletableFuture.completedFuture(null);
                } catch (Throwable t) {
                    return CompletableFuture.failedFuture(t);
                }
            }
            return CompletableFuture.runAsync(task, executor);
        }
    }
}
