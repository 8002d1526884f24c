/*
 * Tells clients that a player reloaded a weapon of a given type, and on the client reposts it as a
 * WeaponReloadEvent on the NeoForge event bus. handleData queues handleClientData on the main
 * thread for client-bound flows only. That method finds the player in the loaded level and drops a
 * packet whose server time equals the last one seen in LAST_SEEN for that player and weapon type.
 */
package com.f708.anothergunmod.network.packets;

import com.f708.anothergunmod.core.WeaponAnimationManager;
import com.f708.anothergunmod.core.events.WeaponReloadEvent;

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

public record S2C_WeaponReloadEventPacket(
	UUID playerUUID,
	WeaponAnimationManager.WeaponType weaponType,
	long serverTime
) implements CustomPacketPayload
{
	public static final Type<S2C_WeaponReloadEventPacket> TYPE = 
			new Type<>(ResourceLocation.fromNamespaceAndPath("anothergunmod", "weapon_reload_event"));
	
	/**
	 * The UUID goes as two fixed longs (16 bytes), the weapon type as its enum ordinal, and the
	 * server time as a variable-length long. Decoding reads them back in this same order.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, S2C_WeaponReloadEventPacket> STREAM_CODEC = StreamCodec.composite(
			StreamCodec.of(
					(buf, uuid) -> { buf.writeLong(uuid.getMostSignificantBits()); buf.writeLong(uuid.getLeastSignificantBits()); },
					buf -> new UUID(buf.readLong(), buf.readLong())
			),
			S2C_WeaponReloadEventPacket::playerUUID,
			 StreamCodec.of(
			            (buf, t) -> buf.writeEnum(t),
			            buf -> buf.readEnum(WeaponAnimationManager.WeaponType.class)
			 ),
			S2C_WeaponReloadEventPacket::weaponType,
			StreamCodec.of(
					(buf, time) -> buf.writeVarLong(time),
					buf -> buf.readVarLong()
			),
			S2C_WeaponReloadEventPacket::serverTime,
			S2C_WeaponReloadEventPacket::new
			);
	
	public static void handleData(S2C_WeaponReloadEventPacket packet, IPayloadContext context) {
        if (context.flow().isClientbound()) {
            context.enqueueWork(() -> handleClientData(packet));
        }
    }
	
	@OnlyIn(Dist.CLIENT)
	private static final Map<Key, Long> LAST_SEEN = new HashMap<>();
	
    @OnlyIn(Dist.CLIENT)
    private static void handleClientData(final S2C_WeaponReloadEventPacket packet) {
    	Minecraft mc = Minecraft.getInstance();
    	
    	// Without a loaded level there is no player to look up, so the packet is dropped.
    	if (mc.level == null) return;
    	
    	Player player = mc.level.getPlayerByUUID(packet.playerUUID());
    	// An unknown player is skipped without recording the time, so a later copy can still post.
    	if (player == null) return;
    	
    	Key key = new Key(player.getUUID(), packet.weaponType());
    	Long prev = LAST_SEEN.get(key);
    	// Long is unboxed, so values are compared, not references. With 500 stored, another 500 is
    	// dropped, while 501 or 499 both post and replace the stored value.
    	if (prev != null && prev == packet.serverTime()) {
    		return;
    	}
    	
    	LAST_SEEN.put(key, packet.serverTime());
    	
    	WeaponReloadEvent event = new WeaponReloadEvent(player, packet.weaponType());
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
