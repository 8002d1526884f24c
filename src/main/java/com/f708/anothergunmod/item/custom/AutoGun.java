/*
 * Automatic gun fed by a detachable magazine, with damage, recoil, fire rate and reload time
 * scaled from config multipliers. Its rounds live in the gun stack's BULLETS component but only
 * count while MAGAZINEATTACHED is set, which the base class's reload toggles by ejecting or
 * attaching a magazine.
 */
package com.f708.anothergunmod.item.custom;

import com.f708.anothergunmod.ModConfig;
import com.f708.anothergunmod.core.WeaponAnimationManager;
import com.f708.anothergunmod.data.ModDataComponents;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AutoGun extends AbstractGunItem{

    public AutoGun(Properties properties) {
        super(properties);
    }

    @Override
    public int rangedDamage() {
        // The cast truncates toward zero, e.g. a multiplier of 1.5 gives (int) 7.5 = 7, and a
        // multiplier of 0.1 gives 0.
        return (int)(5*ModConfig.AUTOGUN_DAMAGE_MULTIPLIER.get());
    }

    @Override
    public int bulletAmountPerShot() {
        return 1;
    }

    @Override
    public int maxAmmo() {
        // Fixed at 20 rounds and not affected by config.
        return 20;
    }

    @Override
    public int recoil(ItemStack gun) {
        return (int) (10*ModConfig.AUTOGUN_RECOIL_MULTIPLIER.get());
    }

    @Override
    public int fireRate(ItemStack gun) {
        return (int)(5 * ModConfig.AUTOGUN_FIRE_RATE_MULTIPLIER.get());
    }

    @Override
    public int reloadTime() {
        // Same truncation as the other stats, e.g. a multiplier of 0.5 gives 10.
        return (int)(20 * ModConfig.AUTOGUN_RELOAD_TIME_MULTIPLIER.get());
    }

    @Override
    public WeaponAnimationManager.WeaponType weaponType() {
        return WeaponAnimationManager.WeaponType.AUTOGUN;
    }

    @Override
    public MagazineType magazineType() {
        return AbstractGunItem.MagazineType.BIGMAGAZINE;
    }

    @Override
    public boolean magazineAttached(ItemStack gun) {
        // Unset means no magazine.
        return gun.getOrDefault(ModDataComponents.MAGAZINEATTACHED, false);
    }

    @Override
    public boolean isAmmoEmpty(ItemStack gun) {
        int ammo = gun.getOrDefault(ModDataComponents.BULLETS, 0);
        return ammo == 0;
    }

    @Override
    public boolean canShoot(ItemStack gun, Player player) {
        // Creative players fire regardless of magazine, ammo or cooldown; everyone else needs a
        // magazine, a nonzero count and no cooldown.
        return (gun.getOrDefault(ModDataComponents.MAGAZINEATTACHED, false) && !isAmmoEmpty(gun) && !player.getCooldowns().isOnCooldown(this)) || player.isCreative();
    }

    @Override
    public boolean isMaxAmmo(ItemStack gun) {
        // Goes through getAmmo, so without a magazine this compares 0 with 20 and is false.
        return getAmmo(gun) == maxAmmo();
    }

    @Override
    public void descreaseAmmo(ItemStack gun) {
        int ammo = gun.getOrDefault(ModDataComponents.BULLETS, 0);
        // Never takes the count below zero; at 0 the stack is left unchanged.
        if (ammo > 0) {
            ammo--;
            gun.set(ModDataComponents.BULLETS, ammo);
        }
    }

    @Override
    public int getAmmo(ItemStack gun) {
        // Reports 0 without a magazine even if BULLETS still holds a value.
        if (magazineAttached(gun)) {
            return gun.getOrDefault(ModDataComponents.BULLETS, 0);
        }
        return 0;
    }
}
