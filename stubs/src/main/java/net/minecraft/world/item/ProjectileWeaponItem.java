// Stand-in for Minecraft 1.21.1's ProjectileWeaponItem (bows and crossbows; the stand-in has none).
package net.minecraft.world.item;

public abstract class ProjectileWeaponItem extends Item {
    protected ProjectileWeaponItem(Properties properties) {
        super(properties);
    }
}
