package com.f708.anothergunmod.network;

/**
 * Chooses which registrar method onRegisterPayloads uses for each payload type.
 */
public enum NetworkDirection {
	/**
	 * Clientbound — Server → Client
	 * Examples:
	 * - S2C_Recoil_Packet
	 * - S2C_WeaponReloadEventPacket
	 * - S2C_WeaponShootEventPacket
	 * - S2C_ScopingDataPacket
	 */
	TO_CLIENT,  
	
	/**
	 * Serverbound — Client → Server
	 * Examples:
	 * - C2S_PacketSendReloadAction
	 */
	TO_SERVER,  
	
	/**
	 * Bidirectional — Both directions allowed
	 */
	BIDIRECTIONAL
}
