// Stand-in for Minecraft 1.21.1's SynchedEntityData: the stand-in syncs entities directly, so it holds nothing.
package net.minecraft.network.syncher;

public class SynchedEntityData {
    public static class Builder {
        public Builder(Object entity) {
        }

        public SynchedEntityData build() {
            return new SynchedEntityData();
        }
    }
}
