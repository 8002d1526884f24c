/*
 * Collects each mod payload type with its codec, handler and direction in a static map, then hands
 * the map to the NeoForge payload registrar when the registration event fires. register() fills
 * the map through addPayload. onRegisterPayloads registers every entry by its direction and then
 * sets a flag that makes any later addPayload call throw. So register() has to run before the
 * event, and additions after it fail loudly instead of being silently dropped.
 */
package com.f708.anothergunmod.network;

import com.f708.anothergunmod.network.packets.C2S_PacketSendReloadAction;
import com.f708.anothergunmod.network.packets.S2C_Recoil_Packet;
import com.f708.anothergunmod.network.packets.S2C_ScopingDataPacket;
import com.f708.anothergunmod.network.packets.S2C_WeaponReloadEventPacket;
import com.f708.anothergunmod.network.packets.S2C_WeaponShootEventPacket;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(
		modid = "anothergunmod",
		bus = EventBusSubscriber.Bus.MOD
		)

public class NetworkHandler {
	
	/**
	 * Becomes true at the end of onRegisterPayloads and is never reset here, which locks MESSAGES
	 * against further additions.
	 */
	private static boolean networkingRegistered = false;
	
	// The local hash map
	private static final Map<CustomPacketPayload.Type<?>, NetworkMessage<?>> MESSAGES = new HashMap<>();
	
	/**
	 * Handles the mapping of packet payload types, their readers, handlers, and directions.
	 */
	private static <T extends CustomPacketPayload> void addPayload(
			CustomPacketPayload.Type<T> type, 
			StreamCodec<? extends FriendlyByteBuf, T> reader, 
			IPayloadHandler<T> handler, 
			NetworkDirection direction
			) 
	{
		if (networkingRegistered) {
			throw new IllegalStateException("Cannot register new payload handlers after networking has been registered");
		}
		
		// The map is keyed by payload type, so adding the same type twice keeps only the last
		// codec, handler and direction.
		MESSAGES.put(type, new NetworkMessage<>(reader, handler, direction));
	}
	
	/**
	 * The lambdas adapt each packet's own handling method, static or instance, to IPayloadHandler.
	 * The order of these calls does not decide registration order, since the map is a HashMap.
	 */
	public static void register() {
        // S2C: Clientbound
		addPayload(
				S2C_Recoil_Packet.TYPE, 
				S2C_Recoil_Packet.STREAM_CODEC, 
				(packet, context) -> S2C_Recoil_Packet.handle(packet, context), 
				NetworkDirection.TO_CLIENT
				);
		addPayload(
				S2C_WeaponReloadEventPacket.TYPE,
				S2C_WeaponReloadEventPacket.STREAM_CODEC,
				(packet, context) -> S2C_WeaponReloadEventPacket.handleData(packet, context),
				NetworkDirection.TO_CLIENT
				);
		addPayload(
				S2C_ScopingDataPacket.TYPE,
				S2C_ScopingDataPacket.STREAM_CODEC,
				(packet, context) -> S2C_ScopingDataPacket.handleClient(packet, context),
				NetworkDirection.TO_CLIENT
				);
		addPayload(
				S2C_WeaponShootEventPacket.TYPE,
				S2C_WeaponShootEventPacket.STREAM_CODEC,
				(packet, context) -> S2C_WeaponShootEventPacket.handleData(packet, context),
				NetworkDirection.TO_CLIENT
				);
		
		addPayload(
				C2S_PacketSendReloadAction.TYPE,
				C2S_PacketSendReloadAction.STREAM_CODEC,
				(packet, context) -> packet.handleData(context),
				NetworkDirection.TO_SERVER
				);
		
		// C2S: Serverbound
		addPayload(
				C2S_PacketSendReloadAction.TYPE,
				C2S_PacketSendReloadAction.STREAM_CODEC,
				(packet, context) -> packet.handleData(context),
				NetworkDirection.TO_SERVER
				);
	}
	
	@SubscribeEvent
	public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
		// The registrar takes the "anothergunmod" namespace, which is the same namespace every
		// payload TYPE in these files uses.
		final PayloadRegistrar registrar = event.registrar("anothergunmod");
		// HashMap iteration order is unspecified, so payloads are registered in no fixed order.
		MESSAGES.forEach((type, networkMessage) -> {
			switch (networkMessage.direction()) {
				case TO_CLIENT:
					// Raw casts are needed because the map stores wildcard-typed entries.
					// addPayload's signature is what ties the type, codec and handler to one
					// payload class.
					registrar.playToClient( // Registration
							(CustomPacketPayload.Type) type, // Type
							(StreamCodec) networkMessage.reader(), // Reader
							(IPayloadHandler) networkMessage.handler() // Handler
					); 
					break;
				case TO_SERVER:
					registrar.playToServer( // Registration
							(CustomPacketPayload.Type) type, // Type
							(StreamCodec) networkMessage.reader(), // Reader
							(IPayloadHandler) networkMessage.handler() // Handler
					);
					break;
				// For payloads that travel both ways with one codec and handler.
				case BIDIRECTIONAL:
					registrar.playBidirectional( // Registration
							(CustomPacketPayload.Type) type, // Type
							(StreamCodec) networkMessage.reader(), // Reader
							(IPayloadHandler) networkMessage.handler() // Handler
					);
					break;
			}
		});
		
		// Set only after every stored entry has been handed to the registrar.
		networkingRegistered = true;
	}
	
	/**
	 * One payload's codec, handler and direction: the value side of MESSAGES.
	 */
	private record NetworkMessage<T extends CustomPacketPayload>(
			StreamCodec<? extends FriendlyByteBuf, T> reader,
			IPayloadHandler<T> handler, 
			NetworkDirection direction
			) 
	{}
	}
