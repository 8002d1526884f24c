/*
 * Configures a six-round gun loaded directly with bullets and no separate magazine:
 * magazineAttached is fixed to true and the count lives in the BULLETS component of the gun stack.
 * Stats scale fixed bases by config multipliers and are truncated, so a 0.5 recoil multiplier
 * turns 15 into 7.
 */
package com.f708.anothergunmod.item.custom;

import com.f708.anothergunmod.ModConfig;
import com.f708.anothergunmod.core.WeaponAnimationManager;
import com.f708.anothergunmod.data.ModDataComponents;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Revolver extends AbstractGunItem {
    public Revolver( Properties properties) {
        super(properties);
    }

    @Override
    public int rangedDamage() {
        return ((int) (6 * ModConfig.REVOLVER_DAMAGE_MULTIPLIER.get()));
    }

    @Override
    public int reloadTime() {
        return (int) (15* ModConfig.REVOLVER_RELOAD_TIME_MULTIPLIER.get());
    }

    @Override
    public int bulletAmountPerShot() {
        return 1;
    }

    @Override
    public int maxAmmo(){
        return 6;
    }


    @Override
    public int recoil(ItemStack gun) {
        return (int) (15 * ModConfig.REVOLVER_RECOIL_MULTIPLIER.get());
    }

    @Override
    public int fireRate(ItemStack gun) {
       return (int) (15 * ModConfig.REVOLVER_FIRE_RATE_MULTIPLIER.get());
    }

    @Override
    public int getAmmo(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.BULLETS,0);
    }

    @Override
    public WeaponAnimationManager.WeaponType weaponType() {
        return WeaponAnimationManager.WeaponType.REVOLVER;
    }

    @Override
    public MagazineType magazineType() {
        return MagazineType.BULLET;
    }

    @Override
    public boolean magazineAttached(ItemStack gun) {
        return true;
    }


    @Override
    public boolean isAmmoEmpty(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.BULLETS,0)==0;
    }
    @Override
    public boolean canShoot(ItemStack stack,Player player) {
        // Non-creative firing needs a round and no cooldown; creative players may fire even with
        // zero rounds or while on cooldown.
        return (stack.getOrDefault(ModDataComponents.BULLETS,0)>0 && !player.getCooldowns().isOnCooldown(this)) || player.isCreative();
    }

    @Override
    public boolean isMaxAmmo(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.BULLETS,0)==maxAmmo();
    }

    @Override
    public void descreaseAmmo(ItemStack stack) {
       // The guard keeps the stored count from going below 0; at 0 the stack is left untouched.
       if (getAmmo(stack)>0)
           stack.set(ModDataComponents.BULLETS,stack.getOrDefault(ModDataComponents.BULLETS,0)-1);

    }
}
