// Stand-in for Minecraft 1.21.1's EquipmentSlot: only what the mod and the stand-in use.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(-1), OFFHAND(-1), FEET(0), LEGS(1), CHEST(2), HEAD(3);

    private final int armorIndex;

    EquipmentSlot(int armorIndex) {
        this.armorIndex = armorIndex;
    }

    /** Index into the inventory's armour list, or -1 for the hands. */
    public int getIndex() {
        return armorIndex;
    }

    public boolean isArmor() {
        return armorIndex >= 0;
    }
}
