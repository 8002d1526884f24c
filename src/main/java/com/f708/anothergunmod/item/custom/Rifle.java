/*
 * Configures a single-shot gun whose one round lives in the BIG_BULLETS component and whose
 * magazine is always treated as attached. An attached spyglass, read from SPYGLASS_ATTACHED,
 * raises both the recoil and fire-rate values.
 */
package com.f708.anothergunmod.item.custom;

import com.f708.anothergunmod.ModConfig;
import com.f708.anothergunmod.core.WeaponAnimationManager;
import com.f708.anothergunmod.data.ModDataComponents;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Rifle extends AbstractGunItem{
    public Rifle(Properties properties) {
        super(properties);
    }

    @Override
    public int rangedDamage() {
        return ((int) (12 * ModConfig.RIFLE_DAMAGE_MULTIPLIER.get()));
    }

    @Override
    public int bulletAmountPerShot() {
        return 1;
    }

    @Override
    public int maxAmmo() {
        return 1;
    }


    @Override
    public int recoil(ItemStack gun) {
        // The spyglass bonus is added before scaling: with it and a multiplier of 1.5, (20 + 10) *
        // 1.5 gives 45; without it, 30.
        int spyglassAdd = gun.getOrDefault(ModDataComponents.SPYGLASS_ATTACHED,false) ? 10:0;
        return (int) ((20+spyglassAdd) * ModConfig.RIFLE_RECOIL_MULTIPLIER.get());
    }

    @Override
    public int fireRate(ItemStack gun) {
        // Same pattern: 25 rises to 35 with a spyglass, then the multiplier is applied and
        // truncated, so 35 * 0.9 = 31.5 becomes 31.
        int spyglassAdd = gun.getOrDefault(ModDataComponents.SPYGLASS_ATTACHED,false) ? 10:0;
       return (int) ((25+spyglassAdd) * ModConfig.RIFLE_FIRE_RATE_MULTIPLIER.get());
    }

    @Override
    public int reloadTime() {
        return (int) (20 * ModConfig.RIFLE_RELOAD_TIME_MULTIPLIER.get());
    }

    @Override
    public WeaponAnimationManager.WeaponType weaponType() {
        return WeaponAnimationManager.WeaponType.RIFLE;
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
        return gun.getOrDefault(ModDataComponents.BIG_BULLETS, 0)==0;
    }

    @Override
    public boolean canShoot(ItemStack gun, Player player) {
        // Creative players skip both the round and cooldown checks; everyone else needs the single
        // round loaded and no cooldown.
        return (gun.getOrDefault(ModDataComponents.BIG_BULLETS,0)>0 && !player.getCooldowns().isOnCooldown(this))|| player.isCreative();
    }

    @Override
    public boolean isMaxAmmo(ItemStack gun){
        return getAmmo(gun)==maxAmmo();
    }

    @Override
    public void descreaseAmmo(ItemStack gun) {
        int ammo = gun.getOrDefault(ModDataComponents.BIG_BULLETS,0);
        // With a capacity of 1 the count only goes from 1 to 0 here; a zero count is left as is.
        if (ammo > 0){
            gun.set(ModDataComponents.BIG_BULLETS,ammo - 1);
        }
    }

    @Override
    public int getAmmo(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.BIG_BULLETS,0);
    }
}
