// Stand-in for NeoForge 21.1's NetworkRegistry: the registered payloads.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registration takes effect at once and lasts for the process; there is no version negotiation
 * between the two sides as in NeoForge.
 */
public class NetworkRegistry {
    private static final Map<ResourceLocation, Registration<?>> PAYLOADS = new LinkedHashMap<>();

    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler,
            boolean toClient, boolean toServer, String version) {
    }

    static synchronized void register(Registration<?> registration) {
        ResourceLocation id = registration.type().id();
        if (PAYLOADS.containsKey(id)) throw new IllegalStateException("Payload " + id + " is already registered");
        PAYLOADS.put(id, registration);
        System.out.println("payload: " + id + " " + (registration.toClient() ? registration.toServer()
                ? "bidirectional" : "clientbound" : "serverbound") + " version " + registration.version());
    }

    public static synchronized Registration<?> get(ResourceLocation id) {
        return PAYLOADS.get(id);
    }
}
