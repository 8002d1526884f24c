/*
 * Configures a magazine-fed automatic gun whose rounds are counted in the BULLETS component of the
 * gun stack and only count while MAGAZINEATTACHED is set. Damage, recoil, fire rate and reload
 * time scale fixed bases by config multipliers, truncated to int.
 */
package com.f708.anothergunmod.item.custom;

import com.f708.anothergunmod.ModConfig;
import com.f708.anothergunmod.core.WeaponAnimationManager;
import com.f708.anothergunmod.data.ModDataComponents;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class MachineGun extends AbstractGunItem{
    public MachineGun(Properties properties) {
        super(properties);
    }

    @Override
    public int rangedDamage() {
        return ((int) (4 * ModConfig.MACHINEGUN_DAMAGE_MULTIPLIER.get()));
    }

    @Override
    public int bulletAmountPerShot() {
        return 1;
    }

    @Override
    public int maxAmmo() {
        return 20;
    }


    @Override
    public int recoil(ItemStack gun) {
        return (int)(10 * ModConfig.MACHINEGUN_RECOIL_MULTIPLIER.get());
    }

    @Override
    public int fireRate(ItemStack gun) {
       return (int) (3 * ModConfig.MACHINEGUN_FIRE_RATE_MULTIPLIER.get());
    }

    @Override
    public int reloadTime() {
        return (int) (20 * ModConfig.MACHINEGUN_RELOAD_TIME_MULTIPLIER.get());
    }

    @Override
    public WeaponAnimationManager.WeaponType weaponType() {
        return WeaponAnimationManager.WeaponType.MACHINEGUN;
    }

    @Override
    public MagazineType magazineType() {
        return MagazineType.BIGMAGAZINE;
    }

    @Override
    public boolean magazineAttached(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.MAGAZINEATTACHED,false);
    }

    /**
     * Reads BULLETS without checking attachment, so a detached gun that still stores bullets is
     * not reported empty, while getAmmo reports 0 for it.
     */
    @Override
    public boolean isAmmoEmpty(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.BULLETS, 0)==0;
    }

    @Override
    public boolean canShoot(ItemStack gun, Player player) {
        // Outside creative, shooting needs an attached magazine, at least one bullet and no
        // cooldown; creative players pass regardless of all three.
        return (gun.getOrDefault(ModDataComponents.MAGAZINEATTACHED,false) && !isAmmoEmpty(gun) && !player.getCooldowns().isOnCooldown(this))|| player.isCreative();
    }

    @Override
    public boolean isMaxAmmo(ItemStack gun){
        return getAmmo(gun)==maxAmmo();
    }

    @Override
    public void descreaseAmmo(ItemStack gun) {
        int ammo = gun.getOrDefault(ModDataComponents.BULLETS,0);
       if (ammo > 0){
           ammo-=1;
           gun.set(ModDataComponents.BULLETS,ammo);
       }
    }

    @Override
    public int getAmmo(ItemStack gun) {
        // A detached magazine reports 0, so isMaxAmmo is false and a stored count of 20 only shows
        // once the flag is set.
        if (gun.getOrDefault(ModDataComponents.MAGAZINEATTACHED,false))
            return gun.getOrDefault(ModDataComponents.BULLETS,0);
        else
            return 0;
    }
}
