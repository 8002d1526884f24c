/*
 * Tells clients that a player fired a weapon of a given type, and on the client reposts it as a
 * WeaponShootEvent on the NeoForge event bus. handleData ignores flows that are not client-bound
 * and queues handleClientData on the main thread. That method finds the shooter in the loaded
 * level and drops a packet whose server time matches the last one seen for that shooter and weapon
 * type. Otherwise it records the time and posts the event.
 */
package com.f708.anothergunmod.network.packets;

import com.f708.anothergunmod.core.WeaponAnimationManager;
import com.f708.anothergunmod.core.events.WeaponShootEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record S2C_WeaponShootEventPacket(
	UUID playerUUID,
	WeaponAnimationManager.WeaponType weaponType,
	long serverTime
) implements CustomPacketPayload
{
	public static final Type<S2C_WeaponShootEventPacket> TYPE = 
			new Type<>(ResourceLocation.fromNamespaceAndPath("anothergunmod", "weapon_shoot_event"));
	
	/**
	 * Wire order is the UUID (most, then least significant 64 bits), the enum ordinal, then the
	 * time as a varlong. The constructor receives the fields in that order.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, S2C_WeaponShootEventPacket> STREAM_CODEC = StreamCodec.composite(
			StreamCodec.of(
				(buf, uuid) -> { buf.writeLong(uuid.getMostSignificantBits()); buf.writeLong(uuid.getLeastSignificantBits()); },
				buf -> new UUID(buf.readLong(), buf.readLong())
			),
			S2C_WeaponShootEventPacket::playerUUID,
			StreamCodec.of(
					 (buf, t) -> buf.writeEnum(t),
					 buf -> buf.readEnum(WeaponAnimationManager.WeaponType.class)
			),
			S2C_WeaponShootEventPacket::weaponType,
			StreamCodec.of(
					(buf, time) -> buf.writeVarLong(time),
					buf -> buf.readVarLong()
			),
			S2C_WeaponShootEventPacket::serverTime,
			S2C_WeaponShootEventPacket::new
		);
	
	public static void handleData(S2C_WeaponShootEventPacket packet, IPayloadContext context) {
        if (context.flow().isClientbound()) {
            context.enqueueWork(() -> handleClientData(packet));
        }
    }
	
	@OnlyIn(Dist.CLIENT)
	private static final Map<Key, Long> LAST_SEEN = new HashMap<>();
	
    @OnlyIn(Dist.CLIENT)
    private static void handleClientData(final S2C_WeaponShootEventPacket packet) {
    	Minecraft mc = Minecraft.getInstance();
    	if (mc.level == null) return;
    	
    	Player player = mc.level.getPlayerByUUID(packet.playerUUID());
    	if (player == null) return;
    	
    	// Built from the looked-up player's UUID, which equals the packet's UUID because the
    	// lookup matched on it.
    	Key key = new Key(player.getUUID(), packet.weaponType());
    	Long prev = LAST_SEEN.get(key);
    	// With 1200 stored for this shooter and type, a second packet at 1200 returns here. One at
    	// 1201 posts and overwrites the entry.
    	if (prev != null && prev == packet.serverTime()) {
    		return;
    	}
    	
    	LAST_SEEN.put(key, packet.serverTime());
    	
    	WeaponShootEvent event = new WeaponShootEvent(player, packet.weaponType());
		NeoForge.EVENT_BUS.post(event);
    }
	
	@Override
	@NotNull
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
	
	@OnlyIn(Dist.CLIENT)
	private record Key(UUID id, WeaponAnimationManager.WeaponType type) {}
	
}
