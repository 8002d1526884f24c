// Stand-in for Minecraft 1.21.1's DamageType: only what the mod and the stand-in use.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
