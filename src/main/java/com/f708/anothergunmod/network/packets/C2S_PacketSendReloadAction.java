/*
 * Handles a client's reload request on the server. The payload carries no data, and the server
 * picks what to reload from what the sender holds. handleData queues handleServerReload on the
 * main thread. That method rate-limits each player by game tick, then reloads a held gun or,
 * failing that, a held magazine. If the queued work fails, the sender is disconnected.
 */
package com.f708.anothergunmod.network.packets;

import com.f708.anothergunmod.item.ModItems;
import com.f708.anothergunmod.item.custom.AbstractGunItem;
import com.f708.anothergunmod.item.custom.Magazine;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record C2S_PacketSendReloadAction() implements CustomPacketPayload {
	/**
	 * Last accepted request tick for each player UUID. An entry is written on each accepted
	 * request and is not removed here.
	 */
	private static final Map<UUID, Long> LAST_RELOAD_REQ_TICK = new HashMap<>();
    
    public static final Type<C2S_PacketSendReloadAction> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("anothergunmod", "reload_packet")
    );
    
    /**
     * Encodes nothing and decodes to a new instance, so the packet's type alone signals the
     * request.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, C2S_PacketSendReloadAction> STREAM_CODEC =
            StreamCodec.of((buffer, packet) -> {}, buffer -> new C2S_PacketSendReloadAction());
    
    public void handleData(final IPayloadContext context) {
        // Drops the packet if it arrived on a client-bound flow.
        if (!context.flow().isServerbound()) return;

        context.enqueueWork(() -> {
            var player = (ServerPlayer) context.player();
            handleServerReload(player);
        }).exceptionally(e -> {
            // The exception message from the queued work becomes the disconnect reason shown to
            // the sender.
            context.connection().disconnect(Component.literal("Reload error: " + e.getMessage()));
            return null;
        });
    }

    private static void handleServerReload(ServerPlayer player) {
    	if (player == null) return;
    	
        long now = player.serverLevel().getGameTime();
        UUID id = player.getUUID();
        // A player with no entry gets -1000, which is far enough back that their first request
        // always passes.
        long last = LAST_RELOAD_REQ_TICK.getOrDefault(id, -1000L);
        // Requests under 2 ticks apart are dropped. With the last request at tick 100, a request
        // at 101 is ignored and one at 102 passes. An earlier tick (another world) always passes.
        if (now >= last && now - last < 2) return; // prevent flooding

        LAST_RELOAD_REQ_TICK.put(id, now);

        ItemStack gunStack = null;
        ItemStack magazineStack = null;
        
        // Hands are visited in enum order, main hand then off hand. If both hands match, the
        // off-hand stack wins.
        for (InteractionHand interactionHand : InteractionHand.values()) {
        	ItemStack inHand = player.getItemInHand(interactionHand);
            
            if (inHand.is(ModItems.MAGAZINE.get())) {
            	magazineStack = inHand;
            }
            if (inHand.getItem() instanceof AbstractGunItem) {
            	gunStack = inHand;
            }
		}
        
        // A gun takes precedence. The magazine is reloaded only when no gun is held or the gun
        // item is on cooldown, and the return stops one request from reloading both.
        if (gunStack != null && gunStack.getItem() instanceof AbstractGunItem gun
                && !player.getCooldowns().isOnCooldown(gun)) {
            gun.reload(player, gunStack);
            return;
        }
        if (magazineStack != null && magazineStack.getItem() instanceof Magazine magazine
                && !player.getCooldowns().isOnCooldown(magazine)) {
            magazine.reload(player, magazineStack);
        }
    }

    @Override
    @NotNull
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
