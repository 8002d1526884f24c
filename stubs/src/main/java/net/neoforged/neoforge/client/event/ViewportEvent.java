// Stand-in for NeoForge 21.1's ViewportEvent: only ComputeCameraAngles, which the mod uses.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ViewportEvent extends Event {
    private final double partialTick;

    protected ViewportEvent(double partialTick) {
        this.partialTick = partialTick;
    }

    public double getPartialTick() {
        return partialTick;
    }

    /**
     * Unlike NeoForge, the angles are final and there are no setters, so listeners cannot turn the
     * camera.
     */
    public static class ComputeCameraAngles extends ViewportEvent {
        private final float yaw;
        private final float pitch;
        private final float roll;

        public ComputeCameraAngles(double partialTick, float yaw, float pitch, float roll) {
            super(partialTick);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() {
            return yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public float getRoll() {
            return roll;
        }

    }
}
