/*
 * Configures a blaze-rod-fed gun whose fuel lives in the RODS_AMMO component of the stack, with
 * fixed stats of one projectile per shot, no recoil, a fire-rate value of 1 and a capacity of 100.
 * Firing plays a start sound before handing off to the parent shot logic. While the use is held,
 * onUseTick forces a release once a survival player runs dry. releaseUsing then puts the item on
 * cooldown and schedules an end or eject sound depending on the fuel left. The MAGAZINEATTACHED
 * flag is set when a decrease hits an empty tank, and the tooltip shows the activated line only
 * while it is unset.
 */
package com.f708.anothergunmod.item.custom;

import com.f708.anothergunmod.ModConfig;
import com.f708.anothergunmod.core.WeaponAnimationManager;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.item.ModItems;
import com.f708.anothergunmod.sounds.ModSounds;
import com.f708.anothergunmod.utils.TickScheduler;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class FlameThrower extends AbstractGunItem {

    public FlameThrower(Properties properties) {
        super(properties);
    }

    @Override
    public int rangedDamage() {
        // The multiplier is applied to a base of 1 and the result truncated, so any multiplier
        // below 1.0, for example 0.8, yields 0 damage.
        return ((int) (1 * ModConfig.FLAMETHROWER_DAMAGE_MULTIPLIER.get()));
    }

    @Override
    public int bulletAmountPerShot() {
        return 1;
    }

    @Override
    public int maxAmmo() {
        return 100;
    }


    @Override
    public int recoil(ItemStack gun) {
        return 0;
    }

    @Override
    public int fireRate(ItemStack gun) {
       return 1;
    }

    @Override
    public int reloadTime() {
        return (int) (20 * ModConfig.FLAMETHROWER_RELOAD_TIME_MULTIPLIER.get());
    }

    @Override
    public WeaponAnimationManager.WeaponType weaponType() {
        return WeaponAnimationManager.WeaponType.FLAMETHROWER;
    }

    @Override
    public MagazineType magazineType() {
        return MagazineType.BLAZEROD;
    }

    @Override
    public boolean magazineAttached(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.MAGAZINEATTACHED,false);
    }

    @Override
    public boolean isAmmoEmpty(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.RODS_AMMO, 0)==0;
    }

    @Override
    public boolean canShoot(ItemStack gun, Player player) {
        // Any player with fuel above zero may shoot with no cooldown check. A creative player with
        // an empty tank may shoot only while the item is off cooldown, so the 50-tick cooldown
        // from releaseUsing gates that case.
        return gun.getOrDefault(ModDataComponents.RODS_AMMO,0)>0 || (player.isCreative() && !player.getCooldowns().isOnCooldown(gun.getItem()));
    }

    @Override
    public boolean isMaxAmmo(ItemStack gun){
        return getAmmo(gun)==maxAmmo();
    }

    @Override
    public void descreaseAmmo(ItemStack gun) {
        int ammo = gun.getOrDefault(ModDataComponents.RODS_AMMO,0);
       // At zero fuel nothing is subtracted; instead MAGAZINEATTACHED is set to true, which makes
       // appendHoverText drop the activated line.
       if (ammo > 0){
           ammo-=1;
           gun.set(ModDataComponents.RODS_AMMO,ammo);
       }else{
           gun.set(ModDataComponents.MAGAZINEATTACHED,true);
       }
    }

    @Override
    public int getAmmo(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.RODS_AMMO,0);
    }

    @Override
    public void shoot(Player player, ItemStack stack, Level level) {
        level.playSound(null, player.getX(), player.getY(), player.getZ(), ModSounds.FLAMETHROWER_START.get(), SoundSource.PLAYERS, 1.0F, 1F);
        super.shoot(player,stack,level);
    }

    @Override
    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
        // The release is forced only for non-creative players, and super.onUseTick still runs
        // afterwards. The elapsed time passed on is use duration minus remaining, e.g. 72000 -
        // 71990 = 10.
        if (getAmmo(stack) <= 0 && livingEntity instanceof Player player){
            if (!player.isCreative()){
                this.releaseUsing(stack, level, livingEntity, this.getUseDuration(stack, livingEntity) - remainingUseDuration);
            }
        }
        super.onUseTick(level, livingEntity, stack, remainingUseDuration);
    }


    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        boolean activated = !magazineAttached(stack);
        if (activated) tooltipComponents.add(Component.literal(" ").append(Component.translatable("tooltip.anothergunmod.activated").withStyle(ChatFormatting.RED)));
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeCharged) {
        if (livingEntity instanceof Player player){
            if (stack.is(ModItems.FLAMETHROWER.get())){
                // addCooldown takes ticks, so the item is locked for 50 ticks after each release.
                player.getCooldowns().addCooldown(this,50);
                if (stack.getItem() instanceof AbstractGunItem abstractGunItem){
                    // The sound is chosen inside a task scheduled with a delay of 1 rather than
                    // inline, so it reads the ammo when the task runs. Fuel left plays the end
                    // sound; an empty tank plays the eject sound.
                    TickScheduler.schedule(()->{
                        if (abstractGunItem.getAmmo(stack)>0){
                            level.playSound(null, player.getX(), player.getY(), player.getZ(), ModSounds.FLAMETHROWER_END.get(), SoundSource.PLAYERS, 1.0F, 1F);
                        }else {
                            level.playSound(null, player.getX(), player.getY(), player.getZ(), ModSounds.FLAMETHROWER_EJECT.get(), SoundSource.PLAYERS, 1.0F, 1F);
                        }
                    },1);
                }
            }
        }
        super.releaseUsing(stack, level, livingEntity, timeCharged);
    }
}
