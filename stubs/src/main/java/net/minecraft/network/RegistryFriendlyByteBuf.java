// Stand-in for Minecraft 1.21.1's RegistryFriendlyByteBuf: only what the mod uses.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
