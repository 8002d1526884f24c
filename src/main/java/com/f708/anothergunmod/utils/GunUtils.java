/*
 * Fires, reloads and feeds the mod's guns. shoot requires exactly one hand to hold a gun and
 * derives a bullet spread from the player's movement. It then branches on the weapon type to spawn
 * bullets or flame jets, spend ammo, start the item cooldown and call the recoil, smoke and
 * knockback helpers. reload is blocked by that same cooldown and by the gun's reloading flag, and
 * needs the matching ammunition item; a flamethrower with no magazine attached explodes instead.
 * The inventory helpers find ammunition and magazines, and attachMagazine copies a magazine's
 * bullet count onto the gun.
 */
package com.f708.anothergunmod.utils;

import com.f708.anothergunmod.core.WeaponAnimationManager;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.entity.BulletBuilder;
import com.f708.anothergunmod.entity.FlameJetEntity;
import com.f708.anothergunmod.entity.ModEntities;
import com.f708.anothergunmod.item.ModItems;
import com.f708.anothergunmod.item.custom.AbstractGunItem;
import com.f708.anothergunmod.network.packets.S2C_Recoil_Packet;
import com.f708.anothergunmod.particle.ModParticleTypes;
import com.f708.anothergunmod.particle.flame.FlameJetParams;

import java.util.Comparator;
import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class GunUtils {

    static Random random = new Random();

    /**
     * Does nothing unless the stack is a gun and exactly one hand holds a gun. The passed stack is
     * not checked against either hand, so the caller decides which gun fires. Every branch first
     * asks canShoot; only the revolver also fires for creative players who fail that check.
     */
    public static void shoot(Player bulletOwner, Level level, ItemStack itemStack) {

            if (itemStack.getItem() instanceof AbstractGunItem abstractGunItem) {

                boolean holdingGunInMainHand = bulletOwner.getMainHandItem().getItem() instanceof AbstractGunItem;

                boolean holdingGunInOffhand = bulletOwner.getOffhandItem().getItem() instanceof AbstractGunItem;

                //Make sure that players can't shoot when holding 2 guns
                boolean holdingSingle = (holdingGunInOffhand ^ holdingGunInMainHand);

                if (holdingSingle) {

                    WeaponAnimationManager.WeaponType weaponType = abstractGunItem.weaponType();

                    {
                        // The base is the float 0.02 widened to double, and each movement check
                        // adds to it on its own. A sprinting, fall-flying player gets about 0.02 +
                        // 0.01 + 0.04 = 0.07. Crouching cancels the base to roughly 0.
                        double basicSpread = 0.02f;

                        if (bulletOwner.isCrouching()) {
                            basicSpread -= 0.02;
                        }

                        if (bulletOwner.isSwimming()) {
                            basicSpread += 0.01;
                        }

                        if (bulletOwner.isFallFlying()) {
                            basicSpread += 0.04;
                        }

                        if (bulletOwner.isSprinting()) {
                            basicSpread += 0.01;
                        }

                        switch (weaponType) {

                            case REVOLVER -> {

                                // A creative player fires even when canShoot refuses, and
                                // descreaseAmmo is still called for them.
                                if (abstractGunItem.canShoot(itemStack, bulletOwner) || bulletOwner.isCreative()) {
                                    // One bullet at speed 4 that lives 100 ticks, with the
                                    // movement spread on all three axes.
                                    new BulletBuilder(ModEntities.BULLET.get(), level, bulletOwner)
                                            .speed(4.0F)
                                            .lifetime(100)
                                            .spread(basicSpread, basicSpread, basicSpread)
                                            .damage(abstractGunItem.rangedDamage())
                                            .spawn();

                                    abstractGunItem.descreaseAmmo(itemStack);
                                    // The item cooldown is what limits the fire rate. reload also
                                    // refuses to start while it runs, so a reload cannot begin
                                    // between shots.
                                    bulletOwner.getCooldowns().addCooldown(itemStack.getItem(), abstractGunItem.fireRate(itemStack));
                                    triggerRecoil(bulletOwner, itemStack);
                                    sendMuzzleSmokeParticles((ServerLevel) level, bulletOwner);
                                }
                            }

                            case RIFLE -> {

                                if (abstractGunItem.canShoot(itemStack, bulletOwner)) {
                                    // Same as the revolver, except there is no creative bypass and
                                    // the bullet lives 200 ticks, so it travels twice as far
                                    // before expiring.
                                    new BulletBuilder(ModEntities.BULLET.get(), level, bulletOwner)
                                            .speed(4.0F)
                                            .lifetime(200)
                                            .spread(basicSpread, basicSpread, basicSpread)
                                            .damage(abstractGunItem.rangedDamage())
                                            .spawn();

                                    abstractGunItem.descreaseAmmo(itemStack);
                                    bulletOwner.getCooldowns().addCooldown(itemStack.getItem(), abstractGunItem.fireRate(itemStack));
                                    triggerRecoil(bulletOwner, itemStack);
                                    sendMuzzleSmokeParticles((ServerLevel) level, bulletOwner);
                                }
                            }

                            case SHOTGUN -> {

                                    if (abstractGunItem.canShoot(itemStack, bulletOwner)) {

                                        // Spawns bulletAmountPerShot pellets with a fixed 0.12
                                        // spread, ignoring the movement spread. Their 5-tick
                                        // lifetime keeps them short-ranged. Ammo drops once per
                                        // shot, not once per pellet.
                                        for (int i = 0; i < abstractGunItem.bulletAmountPerShot(); i++) {

                                            new BulletBuilder(ModEntities.BULLET.get(), level, bulletOwner)
                                                    .speed(4.0F)
                                                    .lifetime(5)
                                                    .spread(0.12, 0.12, 0.12)
                                                    .damage(abstractGunItem.rangedDamage())
                                                    .spawn();
                                        }

                                        abstractGunItem.descreaseAmmo(itemStack);
                                        // Knockback comes before the cooldown and recoil, and only
                                        // moves server players.
                                        applyShotGunKnockBack(bulletOwner);
                                        bulletOwner.getCooldowns().addCooldown(itemStack.getItem(), abstractGunItem.fireRate(itemStack));
                                        triggerRecoil(bulletOwner, itemStack);
                                        sendMuzzleSmokeParticles((ServerLevel) level, bulletOwner);
                                    }

                            }

                            case AUTOGUN -> {

                                if (abstractGunItem.canShoot(itemStack, bulletOwner)) {
                                    // Widens the movement spread by 0.02, so a player standing
                                    // still gets about 0.04.
                                    new BulletBuilder(ModEntities.BULLET.get(), level, bulletOwner)
                                            .speed(4.0F)
                                            .lifetime(100)
                                            .spread(basicSpread + 0.02, basicSpread + 0.02, basicSpread + 0.02)
                                            .damage(abstractGunItem.rangedDamage())
                                            .spawn();

                                    abstractGunItem.descreaseAmmo(itemStack);
                                    bulletOwner.getCooldowns().addCooldown(itemStack.getItem(), abstractGunItem.fireRate(itemStack));
                                    triggerRecoil(bulletOwner, itemStack);
                                    sendMuzzleSmokeParticles((ServerLevel) level, bulletOwner);
                                }
                            }

                            case MACHINEGUN -> {

                                if (abstractGunItem.canShoot(itemStack, bulletOwner)) {
                                    // Widens the movement spread by 0.03: about 0.05 standing and
                                    // about 0.03 crouching.
                                    new BulletBuilder(ModEntities.BULLET.get(), level, bulletOwner)
                                            .speed(4.0F)
                                            .lifetime(100)
                                            .spread(basicSpread + 0.03, basicSpread + 0.03, basicSpread + 0.03)
                                            .damage(abstractGunItem.rangedDamage())
                                            .spawn();

                                    abstractGunItem.descreaseAmmo(itemStack);
                                    bulletOwner.getCooldowns().addCooldown(itemStack.getItem(), abstractGunItem.fireRate(itemStack));
                                    triggerRecoil(bulletOwner, itemStack);
                                    sendMuzzleSmokeParticles((ServerLevel) level, bulletOwner);
                                }
                            }

                            case FLAMETHROWER -> {

                                // The flamethrower sends no recoil or muzzle smoke. Jets and
                                // knockback happen only on the server and particles only on the
                                // client, while the magazine flag, ammo and cooldown below change
                                // on whichever side calls this.
                                if (abstractGunItem.canShoot(itemStack, bulletOwner)) {

                                    // Flame jets and knockback are handled on the server side
                                    if (!level.isClientSide()) {
                                        spawnFlameJets((ServerLevel) level, bulletOwner);
                                        applyFlameThrowerKnockBack(bulletOwner);
                                    }


                                    //The particles are spawned on the client side
                                    if (level.isClientSide()) {
                                        spawnFlameParticles(level, bulletOwner);
                                    }

                                    // Each shot clears the attached-magazine flag. A later reload
                                    // therefore takes the explosion branch unless the flag is set
                                    // true again, as attachMagazine does.
                                    if (itemStack.getOrDefault(ModDataComponents.MAGAZINEATTACHED, false)) {
                                        itemStack.set(ModDataComponents.MAGAZINEATTACHED, false);
                                    }

                                    abstractGunItem.descreaseAmmo(itemStack);
                                    bulletOwner.getCooldowns().addCooldown(itemStack.getItem(), abstractGunItem.fireRate(itemStack));
                                }
                            }

                            // Because the switch has case null, a null weapon type lands in this
                            // empty branch instead of throwing.
                            case null, default -> {
                            }
                        }
                    }

                }
            }
    }

    /**
     * Starting a reload only sets the gun's reloading flag and puts the item on a cooldown of
     * reloadTime ticks; no ammunition is moved or used up in this method.
     */
    public static void reload(Player player, ItemStack itemStack) {
        if (itemStack.getItem() instanceof AbstractGunItem abstractGunItem) {

            WeaponAnimationManager.WeaponType weaponType = abstractGunItem.weaponType();

            // Blocked while a reload is already flagged or while any cooldown on the item runs,
            // whether that is the fire cooldown set by shoot or a reload cooldown set here.
            if (!(abstractGunItem.isReloading(itemStack) || player.getCooldowns().isOnCooldown(itemStack.getItem()))) {
                switch (weaponType) {

                    case REVOLVER -> {
                        // The revolver, rifle and shotgun reload only when not full and when the
                        // inventory holds their ammunition item: SMALLBULLET, BIGBULLET and SHELL
                        // respectively.
                        if (!abstractGunItem.isMaxAmmo(itemStack)) {

                            if (containItem(player, ModItems.SMALLBULLET.get())) {
                                player.getCooldowns().addCooldown(itemStack.getItem(), abstractGunItem.reloadTime());
                                abstractGunItem.setReloading(itemStack);
                            }
                        }
                    }

                    case RIFLE -> {
                        if (!abstractGunItem.isMaxAmmo(itemStack)) {

                            if (containItem(player, ModItems.BIGBULLET.get())) {
                                player.getCooldowns().addCooldown(itemStack.getItem(), abstractGunItem.reloadTime());
                                abstractGunItem.setReloading(itemStack);
                            }
                        }
                    }

                    case SHOTGUN -> {
                        if (!abstractGunItem.isMaxAmmo(itemStack)) {

                            if (containItem(player, ModItems.SHELL.get())) {
                                player.getCooldowns().addCooldown(itemStack.getItem(), abstractGunItem.reloadTime());
                                abstractGunItem.setReloading(itemStack);
                            }
                        }
                    }

                    // Magazine-fed guns start a reload without checking their ammo count or the
                    // inventory.
                    case AUTOGUN, MACHINEGUN -> {
                        player.getCooldowns().addCooldown(itemStack.getItem(), abstractGunItem.reloadTime());
                        abstractGunItem.setReloading(itemStack);
                    }

                    case FLAMETHROWER -> {

                        //Reloading without an attached magazine blows up the flamethrower
                        if (!itemStack.getOrDefault(ModDataComponents.MAGAZINEATTACHED, false)) {

                            // Only server players receive the advancement.
                            if (player instanceof ServerPlayer serverPlayer) {
                                AdvUtils.grant(serverPlayer, ResourceLocation.fromNamespaceAndPath(
                                        "anothergunmod", "flamethrowerblow"
                                ));
                            }

                            spawnFlameJets((ServerLevel) player.level(), player);
                            // An explosion of power 1.4 with fire, 0.8 above the feet and with no
                            // source entity. ExplosionInteraction.NONE keeps it from breaking
                            // blocks.
                            player.level().explode(null, player.getX(), player.getY() + 0.8, player.getZ(), 1.4f, true, Level.ExplosionInteraction.NONE);

                            // A fixed 120-tick cooldown, used here instead of reloadTime, blocks
                            // both firing and reloading after the blast.
                            player.getCooldowns().addCooldown(itemStack.getItem(), 120);

                            // Calls descreaseAmmo twenty times. The return then skips the normal
                            // reload below.
                            for (int i = 0; i < 20; i++) {
                                abstractGunItem.descreaseAmmo(itemStack);
                            }
                            return;
                        }

                        if (!abstractGunItem.isMaxAmmo(itemStack)) {
                            // Blaze rods refill the flamethrower, and they are only checked once a
                            // magazine is attached.
                            if (containItem(player, Items.BLAZE_ROD)) {

                                player.getCooldowns().addCooldown(itemStack.getItem(), abstractGunItem.reloadTime());
                                abstractGunItem.setReloading(itemStack);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Searches only the main items list, not armour or offhand, so a magazine held in the offhand
     * is never chosen. Unlike getItemSlot, this can return a magazine holding 0 bullets.
     */
    public static ItemStack findBestMagazine(Player player) {
        return player.getInventory().items.stream()
                .filter(stack -> stack.is(ModItems.MAGAZINE.get())) // 筛选出所有弹匣
                .max(Comparator.comparingInt(stack -> stack.getOrDefault(ModDataComponents.BULLETS, 0))) // 比较 BULLETS 数值
                .orElse(ItemStack.EMPTY); // 没找到则返回空 ItemStack
    }

    /**
     * Recoil is sent only from the server, to the firing player. The packet carries the leading 2
     * unchanged, the gun's recoil times the armour recoil multiplier, and 3.0 times the armour yaw
     * multiplier. For example, recoil 4 with multipliers 0.5 and 1 sends (2, 2.0, 3.0).
     */
    public static void triggerRecoil(Player player, ItemStack gun) {
        if (gun.getItem() instanceof AbstractGunItem abstractGunItem && player instanceof ServerPlayer serverPlayer) {

            PacketDistributor.sendToPlayer(serverPlayer, new S2C_Recoil_Packet(
                    2,
                    abstractGunItem.recoil(gun) * ArmorUtils.getRecoilMultiplierFromArmor(player),
                    3.0f * ArmorUtils.getSpreadYawMultiplierFromArmor(player)
            ));
        }
    }

    /**
     * Works out a point in front of the player: 1.5 blocks along the look vector, 0.3 below eye
     * height, and 0.5 to one side on the world X axis.
     */
    public static void sendMuzzleSmokeParticles(ServerLevel level, Player player) {

        InteractionHand gunHand = InteractionHand.OFF_HAND;

        // gunHand becomes MAIN_HAND if either hand holds a gun, and stays OFF_HAND otherwise.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack itemStack = player.getItemInHand(hand);
            if (itemStack.getItem() instanceof AbstractGunItem abstractGunItem) {
                gunHand = InteractionHand.MAIN_HAND;
            }
        }

        boolean gunHandRight = gunHand == InteractionHand.MAIN_HAND;

        // Position in front of the gun hand
        Vec3 lookVec = player.getLookAngle();
        double offsetForward = 1.5;
        double offsetSide = gunHandRight ? 0.5 : -0.5;

        // The side offset is added to world X, not to a direction relative to the look. Looking
        // along +Z from (0, 64, 0) gives X = 0.5 and Z = 1.5.
        double steamX = player.getX() + lookVec.x * offsetForward + offsetSide;
        double steamY = player.getY() + player.getEyeHeight() - 0.3f + lookVec.y * offsetForward;
        double steamZ = player.getZ() + lookVec.z * offsetForward;

        double speed = 0.2;
        double speedSide = 0.25;
    }

    /**
     * Copies the magazine's BULLETS count (0 if absent) onto the gun and marks it attached, but
     * only while the gun reports no magazine attached. The magazine stack itself is left as it
     * was.
     */
    public static void attachMagazine(ItemStack gunItemStack, ItemStack magazineItemStack) {

        int magazineAmmo = magazineItemStack.getOrDefault(ModDataComponents.BULLETS, 0);

        if (gunItemStack.getItem() instanceof AbstractGunItem abstractGunItem) {
            if (!(abstractGunItem.magazineAttached(gunItemStack))) {
                gunItemStack.set(ModDataComponents.BULLETS, magazineAmmo);
                gunItemStack.set(ModDataComponents.MAGAZINEATTACHED, true);
            }
        }
    }

    /**
     * Magazines are matched in the main items list by item type alone. Any other item goes through
     * Inventory.contains with the item's default stack.
     */
    public static boolean containItem(Player player, Item item) {

        if (item == ModItems.MAGAZINE.get()) {
            return player.getInventory().items.stream().anyMatch(stack -> stack.is(ModItems.MAGAZINE.get()));
        }

        return player.getInventory().contains(item.getDefaultInstance());
    }

    /**
     * For most items, returns the first slot holding the item across every container slot, or -1.
     * For magazines, returns the slot with strictly the most bullets, with the lowest slot winning
     * ties. Only magazines holding more than 0 bullets count, so if every magazine is empty the
     * result is -1.
     */
    public static int getItemSlot(Player player, Item item) {
        if (item == ModItems.MAGAZINE.get()) {
            int bestSlot = -1;
            int maxBullets = 0;

            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack stack = player.getInventory().getItem(i);

                if (stack.is(ModItems.MAGAZINE.get())) {
                    int bullets = stack.getOrDefault(ModDataComponents.BULLETS, 0);
                    if (bullets > maxBullets) {
                        maxBullets = bullets;
                        bestSlot = i;
                    }
                }
            }

            return bestSlot;
        }

        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (player.getInventory().getItem(i).is(item)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Pushes the player against the horizontal part of their look, plus a fixed lift of 0.1.
     * Looking along +X without slow falling and with a multiplier of 1 adds (-0.7, 0.1, 0); with
     * slow falling the push is 0.5 instead.
     */
    public static void applyShotGunKnockBack(Player player) {
        Vec3 lookDir = player.getLookAngle();

        double strength = 0.5;
        if (!player.hasEffect(MobEffects.SLOW_FALLING)) {
            strength = 0.7;
        }

        strength *= ArmorUtils.shotgunKnockbackMultiplier(player);

        Vec3 knockback = new Vec3(-lookDir.x * strength, 0.1, -lookDir.z * strength);

        // Motion changes only for server players. The packet sends the new velocity to that
        // player's client.
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.setDeltaMovement(serverPlayer.getDeltaMovement().add(knockback));
            serverPlayer.connection.send(new ClientboundSetEntityMotionPacket(serverPlayer));
        }
    }

    /**
     * Two separate pushes that add together when both apply. With slow falling: 0.04 times the
     * shotgun armour multiplier along the reverse of the full look. With the eyes in water: a
     * fixed 0.05. The vertical part of the look is included, so aiming straight down with a
     * multiplier of 1 lifts the player by 0.04. Players with neither condition get no knockback.
     */
    public static void applyFlameThrowerKnockBack(Player player) {
        Vec3 lookDir = player.getLookAngle();

        if (player.hasEffect(MobEffects.SLOW_FALLING)) {


            // AdvUtils.grant is called on every such shot, not just the first.
            if (player instanceof ServerPlayer serverPlayer) {
                AdvUtils.grant(serverPlayer, ResourceLocation.fromNamespaceAndPath(
                        "anothergunmod", "flamethrowerfly"
                ));
            }

            double strength = 0.04;

            strength *= ArmorUtils.shotgunKnockbackMultiplier(player);

            Vec3 knockback = new Vec3(-lookDir.x * strength, -lookDir.y * strength, -lookDir.z * strength);

            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.setDeltaMovement(serverPlayer.getDeltaMovement().add(knockback));
                serverPlayer.connection.send(new ClientboundSetEntityMotionPacket(serverPlayer));
            }
        }

        // The water push ignores armour multipliers and sends its own motion packet.
        if (player.isEyeInFluidType(Fluids.WATER.getFluidType())) {
            double strength = 0.05;

            Vec3 knockback = new Vec3(-lookDir.x * strength, -lookDir.y * strength, -lookDir.z * strength);

            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.setDeltaMovement(serverPlayer.getDeltaMovement().add(knockback));
                serverPlayer.connection.send(new ClientboundSetEntityMotionPacket(serverPlayer));
            }
        }
    }


    /**
     * Used both by shoot and by the flamethrower explosion in reload; the 0.4F argument is passed
     * through unchanged.
     */
    public static void spawnFlameJets(ServerLevel level, LivingEntity shooter) {
        // 少量水平/垂直散布
        Vec3 spread = new Vec3(0.05, 0.05, 0.05);

        FlameJetEntity.spawnBurst(level, shooter, spread, 0.4F);
    }

    /**
     * Adds one particle per call, 0.8 ahead along the look and at 60% of the shooter's height
     * (1.08 for a 1.8-tall shooter). Its direction is the look plus Gaussian jitter of 0.13 per
     * axis with a 0.02 upward bias, renormalised and scaled to FlameJetParams.INITIAL_SPEED.
     * Bubbles replace flame puffs while the eyes are in water.
     */
    public static void spawnFlameParticles(Level level, LivingEntity shooter) {

        if (shooter.isEyeInFluidType(Fluids.WATER.getFluidType())) {
            Vec3 look = shooter.getLookAngle().normalize();
            Vec3 bodyMid = shooter.position().add(0, shooter.getBbHeight() * 0.6, 0);
            Vec3 startPos = bodyMid.add(look.scale(0.8));

            Random rng = new Random();
            Vec3 dir = look
                    .add(rng.nextGaussian() * 0.13, rng.nextGaussian() * 0.13 + 0.02, rng.nextGaussian() * 0.13)
                    .normalize()
                    .scale(FlameJetParams.INITIAL_SPEED);

            level.addParticle(ParticleTypes.BUBBLE,
                    startPos.x, startPos.y, startPos.z,
                    dir.x, dir.y, dir.z);

        } else {
            Vec3 look = shooter.getLookAngle().normalize();
            Vec3 bodyMid = shooter.position().add(0, shooter.getBbHeight() * 0.6, 0);
            Vec3 startPos = bodyMid.add(look.scale(0.8));

            Random rng = new Random();
            Vec3 dir = look
                    .add(rng.nextGaussian() * 0.13, rng.nextGaussian() * 0.13 + 0.02, rng.nextGaussian() * 0.13)
                    .normalize()
                    .scale(FlameJetParams.INITIAL_SPEED);

            level.addParticle(ModParticleTypes.FLAME_PUFF.get(),
                    startPos.x, startPos.y, startPos.z,
                    dir.x, dir.y, dir.z);
        }
    }
}
