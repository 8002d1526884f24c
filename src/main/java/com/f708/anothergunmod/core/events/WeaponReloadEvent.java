/*
 * Reload event whose animation length in milliseconds is a per-weapon base scaled by a config
 * multiplier.
 */
package com.f708.anothergunmod.core.events;

import com.f708.anothergunmod.ModConfig;
import com.f708.anothergunmod.core.WeaponAnimationManager;

import net.minecraft.world.entity.player.Player;

// 装弹事件
public class WeaponReloadEvent extends WeaponEvent {
    public WeaponReloadEvent(Player player, WeaponAnimationManager.WeaponType weaponType) {
        super(player, weaponType);
    }

    public int getAnimationDuration() {
        return switch (getWeaponType()) {
            // Example: a multiplier of 0.9 gives 750 × 0.9 = 675 ms. The int cast truncates any
            // fraction.
            case REVOLVER -> (int)(750 * ModConfig.REVOLVER_RELOAD_TIME_MULTIPLIER.get());
            case SHOTGUN -> (int)(700 * ModConfig.SHOTGUN_RELOAD_TIME_MULTIPLIER.get());
            // These four weapon types share the 1000 ms base and the rifle multiplier; a
            // multiplier of 1.5 gives 1500 ms.
            case RIFLE, MACHINEGUN, AUTOGUN, FLAMETHROWER -> (int)(1000 * ModConfig.RIFLE_RELOAD_TIME_MULTIPLIER.get());
        };
    }
}
