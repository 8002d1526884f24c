/*
 * Base event carrying the acting player and the weapon category. Its package-private constructor
 * lets only classes in this package, like the shoot and reload events, create it.
 */
package com.f708.anothergunmod.core.events;

import com.f708.anothergunmod.core.WeaponAnimationManager;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public class WeaponEvent extends Event {
    public final Player player;
    public final WeaponAnimationManager.WeaponType weaponType;

    WeaponEvent(Player player, WeaponAnimationManager.WeaponType weaponType) {
        this.player = player;
        this.weaponType = weaponType;
    }
    public Player getPlayer() {
        return player;
    }

    public WeaponAnimationManager.WeaponType getWeaponType() {
        return weaponType;
    }
}
