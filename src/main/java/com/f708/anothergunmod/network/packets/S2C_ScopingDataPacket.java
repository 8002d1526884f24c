/*
 * Sends the server's scoping flag to the client as one boolean and stores it on the receiving
 * player's SCOPING data attachment.
 */
package com.f708.anothergunmod.network.packets;

import com.f708.anothergunmod.data.ModDataAttachments;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record S2C_ScopingDataPacket(boolean isScoping) implements CustomPacketPayload {
	public static final Type<S2C_ScopingDataPacket> TYPE = 
			new Type<>(ResourceLocation.fromNamespaceAndPath("anothergunmod", "scoping_data"));
	
	/**
	 * The wire form is exactly one boolean, so any field added to the record must be written and
	 * read here as well.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, S2C_ScopingDataPacket> STREAM_CODEC =
			StreamCodec.of(
					(buf, pkt) -> buf.writeBoolean(pkt.isScoping()),
					buf -> new S2C_ScopingDataPacket(buf.readBoolean())
			);
	
	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
	
	/**
	 * Does not check the flow itself; NetworkHandler registers this payload only as TO_CLIENT. The
	 * attachment is set inside enqueueWork, on the main thread.
	 */
	public static void handleClient(S2C_ScopingDataPacket packet, IPayloadContext context) {
		context.enqueueWork(() -> {
			Player player = context.player();
			
			if (player != null) {
				player.setData(ModDataAttachments.SCOPING.get(), packet.isScoping());
			}
		});
	}
}
