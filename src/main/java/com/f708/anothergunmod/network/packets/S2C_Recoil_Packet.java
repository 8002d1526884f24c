package com.f708.anothergunmod.network.packets;

import com.f708.anothergunmod.utils.CameraUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Tells a client to start a camera recoil. The fields are passed to CameraUtils unchanged.
 */
public record S2C_Recoil_Packet(int duration, float pitchAngle, float yawAngle) implements CustomPacketPayload {

    public static final Type<S2C_Recoil_Packet> TYPE = 
    		new Type<>(ResourceLocation.fromNamespaceAndPath("anothergunmod", "recoil"));
    
    /**
     * Wire order is duration, pitch, yaw: one int and two floats, 12 bytes. The accessor order
     * must match the constructor's parameter order.
     */
    public static final StreamCodec<FriendlyByteBuf, S2C_Recoil_Packet> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, S2C_Recoil_Packet::duration,
            ByteBufCodecs.FLOAT, S2C_Recoil_Packet::pitchAngle,
            ByteBufCodecs.FLOAT, S2C_Recoil_Packet::yawAngle,
            S2C_Recoil_Packet::new
    );
    
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
    
    /**
	 * Handles the packet data and passes the recoil data to CameraUtils on the client side.
	 * Called when the packet is received; the work is queued on the main thread.
	 *
	 * @param packet the received S2C_Recoil_Packet containing recoil data
	 * @param context the IPayloadContext representing the packet handling context
	 */
    public static void handle(S2C_Recoil_Packet packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Checked inside the queued task, so a serverbound delivery does nothing.
            if (context.flow().isClientbound()) {
                // Pass the packet data to CameraUtils on the client side
            	Player player = Minecraft.getInstance().player;
            	
            	// No player outside a world; the recoil is then dropped.
            	if (player != null) {
            		CameraUtils.triggerRecoil(player,
                            packet.duration,
                            packet.pitchAngle,
                            packet.yawAngle
                    );
                }
            }
        });
    }

}
