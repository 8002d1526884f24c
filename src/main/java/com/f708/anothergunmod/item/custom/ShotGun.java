/*
 * Configures a five-shell gun whose shells live in the SHELLS component and whose magazine is
 * always treated as attached. Each shot reports a config-driven pellet count, while damage,
 * recoil, fire rate and reload time scale fixed bases by multipliers truncated to int.
 */
package com.f708.anothergunmod.item.custom;

import com.f708.anothergunmod.ModConfig;
import com.f708.anothergunmod.core.WeaponAnimationManager;
import com.f708.anothergunmod.data.ModDataComponents;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ShotGun extends AbstractGunItem{
    public ShotGun(Properties properties) {
        super(properties);
    }

    @Override
    public int rangedDamage() {
        return ((int) (4 * ModConfig.SHOTGUN_DAMAGE_MULTIPLIER.get()));
    }

    @Override
    public int bulletAmountPerShot() {
        // Returned as is from config, with no multiplier or cast; it is the only stat here not
        // derived from a fixed base.
        return ModConfig.SHOTGUN_PELLET_COUNT.get();
    }

    @Override
    public int maxAmmo() {
        return 5;
    }


    @Override
    public int recoil(ItemStack gun) {
        return (int) (20 * ModConfig.SHOTGUN_RECOIL_MULTIPLIER.get());
    }

    @Override
    public int fireRate(ItemStack gun) {
       return (int) (20 * ModConfig.SHOTGUN_FIRE_RATE_MULTIPLIER.get());
    }

    @Override
    public int reloadTime() {
        return (int) (16 * ModConfig.SHOTGUN_RELOAD_TIME_MULTIPLIER.get());
    }

    @Override
    public WeaponAnimationManager.WeaponType weaponType() {
        return WeaponAnimationManager.WeaponType.SHOTGUN;
    }

    @Override
    public MagazineType magazineType() {
        return MagazineType.SHELL;
    }

    @Override
    public boolean magazineAttached(ItemStack gun) {
        return true;
    }

    @Override
    public boolean isAmmoEmpty(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.SHELLS, 0)==0;
    }

    @Override
    public boolean canShoot(ItemStack gun, Player player) {
        // Creative bypasses the shell and cooldown checks; otherwise one shell and no cooldown are
        // needed.
        return (gun.getOrDefault(ModDataComponents.SHELLS,0)>0 && !player.getCooldowns().isOnCooldown(this))|| player.isCreative();
    }

    @Override
    public boolean isMaxAmmo(ItemStack gun){
        // getAmmo reads SHELLS, so full means exactly 5.
        return getAmmo(gun)==maxAmmo();
    }

    @Override
    public void descreaseAmmo(ItemStack gun) {
        int ammo = gun.getOrDefault(ModDataComponents.SHELLS,0);
        // Guards against negative counts: a shotgun holding 0 shells keeps 0.
        if (ammo > 0){
            gun.set(ModDataComponents.SHELLS,ammo  - 1);
        }
    }

    @Override
    public int getAmmo(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.SHELLS,0);
    }
}
