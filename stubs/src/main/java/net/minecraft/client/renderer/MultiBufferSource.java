// Stand-in for Minecraft 1.21.1's MultiBufferSource: the stand-in records draws instead of filling vertex buffers.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    MultiBufferSource RECORDING = new MultiBufferSource() {
    };
}
