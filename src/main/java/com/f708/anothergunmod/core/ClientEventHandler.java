/*
 * Handles gun events, input and camera hooks on the client. A shoot event spawns particles and
 * starts the SHOOT animation, then plays sounds on the client thread: first-person sounds for the
 * local shooter, distance-banded sounds for other players. A reload event must pass a per-player
 * 3-tick throttle kept in LAST_RELOAD_EVT, then starts the RELOAD animation and plays its sounds
 * the same way. Each client tick drains RELOAD_MAPPING presses and asks the server to reload when
 * one gun is held and ammo is present. Attack clicks are cancelled while a gun is held, and the
 * SCOPING attachment drives FOV and cinematic camera.
 */
package com.f708.anothergunmod.core;

import com.f708.anothergunmod.ModConfig;
import com.f708.anothergunmod.core.events.WeaponReloadEvent;
import com.f708.anothergunmod.core.events.WeaponShootEvent;
import com.f708.anothergunmod.data.ModDataAttachments;
import com.f708.anothergunmod.item.ModItems;
import com.f708.anothergunmod.item.custom.AbstractGunItem;
import com.f708.anothergunmod.network.packets.C2S_PacketSendReloadAction;
import com.f708.anothergunmod.particle.ModParticleTypes;
import com.f708.anothergunmod.particle.smoke.MuzzleSmokeEmitter;
import com.f708.anothergunmod.sounds.ModSounds;
import com.f708.anothergunmod.sounds.SoundUtil;
import com.f708.anothergunmod.utils.GunUtils;
import com.f708.anothergunmod.utils.TickScheduler;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.CalculatePlayerTurnEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "anothergunmod",value = Dist.CLIENT)
public class ClientEventHandler {
    /**
     * Game tick of the last accepted reload event for each player UUID; only onWeaponReload reads
     * or writes it.
     */
    private static final Map<UUID, Long> LAST_RELOAD_EVT = new HashMap<>();
    /**
     * Throttle width in game ticks: a repeat is dropped while nowTick - last is 0, 1 or 2.
     */
    private static final long DEDUP_WINDOW_TICKS = 3;
    /**
     * Distance in blocks within which another player's shot plays the weapon's own sound; it is
     * compared squared (4096) against distanceToSqr.
     */
    private static final double NEAR_RADIUS = 64.0;
    
    /**
     * Particles and the animation start right away on the calling thread; only the sound work is
     * handed to the client thread. The local player is read before the lambda, so the identity
     * check inside compares against the player at event time.
     */
    @SubscribeEvent
    public static void onWeaponShoot(WeaponShootEvent event) {
        Minecraft mc = Minecraft.getInstance();
        Player local = mc.player;
        // Nothing happens without a local player and a level, so particles and animation need
        // both.
        if (mc.player == null || mc.level == null) return;

        double muzzleSpeed   = 0.15;
        double spawnFromEyes = 1.0;

        // The flamethrower gives off flame particles in place of muzzle smoke.
        if (event.getWeaponType() == WeaponAnimationManager.WeaponType.FLAMETHROWER){
            GunUtils.spawnFlameParticles(mc.level, event.player);
        }
        else {
            MuzzleSmokeEmitter.spawnBurst(
                    event.getPlayer(),
                    ModParticleTypes.MUZZLE_SMOKE.get(),
                    muzzleSpeed,
                    spawnFromEyes
            );
        }
        WeaponAnimationManager.startAnimation(event.getPlayer(), event.getWeaponType(), WeaponAnimationManager.AnimationType.SHOOT,event.getAnimationDuration());

        Runnable work = () -> {
            Player shooter = event.getPlayer();

            // ===== 1) 本地玩家：第一人称 =====
            if (local == shooter) {
                // The local shooter hears only the first-person sounds, and returning here skips
                // the positional path.
                playFirstPersonShoot(event);
                return;
            }

            // ===== 2) 非本地玩家

            if (event.getWeaponType() != WeaponAnimationManager.WeaponType.FLAMETHROWER) {
                //火焰喷射器不播放第三人称音效
                playThirdPersonShoot(mc, local, shooter, event);

            }
        };

        // If the event fires off the client thread, execute queues the sound work onto that
        // thread; otherwise the work runs inline.
        if (!mc.isSameThread()) {
            mc.execute(work);
        } else {
            work.run();
        }
    }
    
    @SubscribeEvent
    public static void onWeaponReload(WeaponReloadEvent event) {
        // 高频事件节流
        long nowTick = Minecraft.getInstance().level.getGameTime();
        UUID shooterId = event.getPlayer().getUUID();
        Long last = LAST_RELOAD_EVT.get(shooterId);
        // Drops a reload event for the same player within 3 ticks of the last accepted one. If one
        // is accepted at tick 100, those at 101 and 102 are ignored and one at 103 is accepted. An
        // earlier tick (another world) is always accepted.
        if (last != null && nowTick >= last && (nowTick - last) < DEDUP_WINDOW_TICKS) return;
        // Only accepted events refresh the stamp, so a stream arriving every tick from tick 100 is
        // accepted at 100, 103, 106 and so on rather than being blocked for good.
        LAST_RELOAD_EVT.put(shooterId, nowTick);
        // The animation starts before the null check below, so it still runs when sounds are
        // skipped.
        WeaponAnimationManager.startAnimation(event.getPlayer(), event.getWeaponType(), WeaponAnimationManager.AnimationType.RELOAD,event.getAnimationDuration());

        Minecraft mc = Minecraft.getInstance();
        Player local = mc.player;
        if (mc.player == null || mc.level == null) return;

        Runnable work = () -> {
            Player shooter = event.getPlayer();

            // 本地玩家：第一人称
            if (local == shooter) {
                playFirstPersonReload(event);
                return;
            }

            // 非本地玩家：按距离衰减播放
            playReloadForOthers(mc,local,shooter,event);
        };

        if (!mc.isSameThread()) {
            mc.execute(work);
        } else {
            work.run();
        }
    }
    /**
     * Scoping sets the FOV modifier to 0.1, and using the flamethrower then sets 1.1. A player
     * doing both ends with 1.1 because the later call wins.
     */
    @SubscribeEvent
    public static void onFOVModifier(ComputeFovModifierEvent event){
        Player player = event.getPlayer();
        if(player.getData(ModDataAttachments.SCOPING.get())) event.setNewFovModifier(0.1f);
        if(player.isUsingItem()){
            ItemStack stack = player.getUseItem();
            if(stack.is(ModItems.FLAMETHROWER.get())) event.setNewFovModifier(1.1f);
        }
    }
    /**
     * The flag is written on every turn calculation, so cinematic smoothing is on exactly while
     * SCOPING is true and goes off again once it clears.
     */
    @SubscribeEvent
    private static void onSpyglassZoom(CalculatePlayerTurnEvent event) {
        Player player = Minecraft.getInstance().player;
        event.setCinematicCameraEnabled(player.getData(ModDataAttachments.SCOPING.get()));
    }
    /**
     * Every gun plays at volume 0.5 except the flamethrower, which uses 1.0 in air and a bubble
     * sound at 0.3 when the player's eyes are in water. Most shots get a random pitch between 0.9
     * and 1.1.
     */
    private static void playFirstPersonShoot(WeaponShootEvent event) {
        // 第一人称（本地玩家射击）音效
        Player player = event.getPlayer();

        switch (event.getWeaponType()) {
            case REVOLVER -> {
                final float vol=0.5f;
                SoundUtil.playFirstPerson(ModSounds.REVOLVER_SHOOT.get(), vol, SoundUtil.randPitch(0.90f,1.10f));
            }

            //手枪

            case RIFLE -> {
                final float vol=0.5f;
                SoundUtil.playFirstPerson(ModSounds.RIFLE_SHOT.get(), vol, SoundUtil.randPitch(0.90f,1.10f));

                // The rifle aftershot follows 5 ticks later at a fixed pitch of 1.
                TickScheduler.scheduleClient(
                        () -> SoundUtil.playFirstPerson(ModSounds.RIFLE_AFTERSHOT.get(), vol, 1),5

                );


            }   //步枪
            case SHOTGUN -> {

                final float vol=0.5f;
                SoundUtil.playFirstPerson(ModSounds.SHOTGUN_SHOT.get(), vol, 1);


                // 射击后延迟播放上膛音，带轻微随机音调
                TickScheduler.schedule(() -> {
                    SoundUtil.playFirstPerson(ModSounds.SHOTGUN_RELOAD.get(), vol, SoundUtil.randPitch(0.90f, 1.10f));

                }, 5);

            }   //霰弹枪
            case AUTOGUN -> {

                final float vol=0.5f;
                SoundUtil.playFirstPerson(ModSounds.AUTOGUN_SHOT.get(), vol, SoundUtil.randPitch(0.90f,1.10f));


            }
            case MACHINEGUN -> {

                final float vol=0.5f;
                SoundUtil.playFirstPerson(ModSounds.MACHINEGUN_SHOT.get(), vol, SoundUtil.randPitch(0.90f,1.10f));


            }
            case FLAMETHROWER -> {


                if (player.isEyeInFluidType(Fluids.WATER.getFluidType())) {
                    final float vol=0.3f;
                    SoundUtil.playFirstPerson(SoundEvents.BUBBLE_COLUMN_UPWARDS_INSIDE, vol, SoundUtil.randPitch(0.9f,1.1f));
                } else {
                    final float vol=1f;
                    SoundUtil.playFirstPerson(ModSounds.FLAMETHROWER_SHOOT.get(), vol, SoundUtil.randPitch(0.9f,1.1f));

                }

            }   //火焰喷射器

            // case null lets the pattern switch take a null weapon type without throwing; it does
            // nothing.
            case null -> {}
        }
    }
    /**
     * Picks one of three bands by squared distance. Within 64 blocks the weapon's own sound plays
     * at the shooter, faded over 0..64² with a floor of 0.1. Up to twice the configured distant
     * range a shared far sound plays, faded between the range and its double. Farther away nothing
     * plays. Example: with a range of 100, a shot 150 blocks away falls in the far band (22500 ≤
     * 40000), and one 250 blocks away is silent.
     */
    private static void playThirdPersonShoot(Minecraft mc,Player listener, Player shooter, WeaponShootEvent event) {
        final double distSq      = listener.distanceToSqr(shooter);
        final double FAR_START  = ModConfig.DISTANT_SOUND_RANGE.get();
        final double FAR_END = ModConfig.DISTANT_SOUND_RANGE.get()*2;
        if (distSq <= NEAR_RADIUS * NEAR_RADIUS) {
            // —— 区内：常规三人称（64格内）
                SoundEvent evt = null;
                float vol;


                switch (event.getWeaponType()) {
                    case REVOLVER -> evt = ModSounds.REVOLVER_SHOOT.get();
                    case RIFLE    -> evt = ModSounds.RIFLE_SHOT.get();
                    case SHOTGUN  -> {evt = ModSounds.SHOTGUN_SHOT.get();}
                    case AUTOGUN  -> {evt = ModSounds.AUTOGUN_SHOT.get();
                    }
                    case MACHINEGUN -> evt = ModSounds.MACHINEGUN_SHOT.get();
                    case FLAMETHROWER -> {
                        // Under water the flamethrower is heard as the bubble column sound instead
                        // of flame.
                        evt = shooter.isEyeInFluidType(Fluids.WATER.getFluidType()) ? SoundEvents.BUBBLE_COLUMN_UPWARDS_INSIDE : ModSounds.FLAMETHROWER_SHOOT.get();
                    }
                }
                // vol is assigned only once, so the shotgun lambda below can capture it.
                vol = SoundUtil.fadeByDistanceSqr(distSq, 0, NEAR_RADIUS * NEAR_RADIUS);
                SoundUtil.playAtPlayer3D(mc, shooter, evt, Math.max(0.1f,vol), 1);

                // The shotgun pump sound is scheduled 5 ticks after the shot at the same volume,
                // matching the first-person delay.
                if(event.getWeaponType() == WeaponAnimationManager.WeaponType.SHOTGUN) TickScheduler.schedule(() -> SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.SHOTGUN_RELOAD.get(), Math.max(0.1f,vol), SoundUtil.randPitch(0.9f,1.1f)), 5);

        } else if (distSq <= FAR_END * FAR_END) {
            // —— 远处提示：启用新音效 far_gun_shot
            float vol = SoundUtil.fadeByDistanceSqr(distSq, FAR_START*FAR_START, FAR_END*FAR_END);
                // 在射手位置播放远处枪声
            mc.level.playLocalSound(shooter.getX(), shooter.getY(), shooter.getZ(),
                    ModSounds.FAR_GUN_SHOT.get(), SoundSource.PLAYERS,
                    Math.max(0.1f, vol),1f, false);
        }
    }
    private static void runLightEvent(WeaponShootEvent event){
        Player player = event.getPlayer();
        BlockPos pos = player.blockPosition().offset(0, 1, 0); // 玩家上方格位
        BlockState blockState = player.level().getBlockState(pos);
        Player client = Minecraft.getInstance().player;
        if(player.level().getBlockState(pos).isEmpty()){
            client.level().setBlock(pos, Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 15), 0);
            TickScheduler.scheduleClient(() -> {
                client.level().setBlock(pos, blockState, 0);
            }, 1);
        }

    }
    /**
     * Reload sounds are delayed per weapon: the rifle plays its aftershot at tick 4 and the insert
     * at tick 5, and the shotgun insert plays at tick 1. Magazine guns and the flamethrower play
     * at once.
     */
    private static void playFirstPersonReload(WeaponReloadEvent event) {
        switch (event.getWeaponType()) {
            case REVOLVER -> {
                // 转轮声，每 3 tick 一次，共四次
                TickScheduler.schedule(() ->{
                    SoundUtil.playFirstPerson(ModSounds.REVOLVER_SPIN.get(), 0.5f, 0.6f);
                }, 0);
                TickScheduler.schedule(() ->{
                    SoundUtil.playFirstPerson(ModSounds.REVOLVER_SPIN.get(), 0.5f, 0.6f);
                }, 3);
                TickScheduler.schedule(() ->{
                    SoundUtil.playFirstPerson(ModSounds.REVOLVER_SPIN.get(), 0.5f, 0.6f);
                }, 6);
                TickScheduler.schedule(() ->{
                    SoundUtil.playFirstPerson(ModSounds.REVOLVER_SPIN.get(), 0.5f, 0.6f);
                }, 9);

            }
            case RIFLE ->{
                TickScheduler.schedule(() ->{
                    SoundUtil.playFirstPerson(ModSounds.RIFLE_AFTERSHOT.get(), 0.5f, 1);
                }, 4);
                TickScheduler.schedule(() ->{
                    SoundUtil.playFirstPerson(ModSounds.RIFLE_INSERT.get(), 0.5f, 1);
                }, 5);
            }

            //步枪
            case SHOTGUN -> {
                // 霰弹枪：装弹音
                TickScheduler.schedule(() ->{
                    SoundUtil.playFirstPerson(ModSounds.SHOTGUN_INSERT.get(), 0.5f, SoundUtil.randPitch(0.9f,1.1f));
                }, 1);
            }   //霰弹枪
            case AUTOGUN,MACHINEGUN -> {
                // 自动枪：装弹音
                SoundUtil.playFirstPerson(ModSounds.MAGAZINE_RELOAD.get(), 0.5f, SoundUtil.randPitch(0.9f,1.1f));
            }
            case FLAMETHROWER -> {
                SoundUtil.playFirstPerson(ModSounds.FLAMETHROWER_RELOAD.get(), 0.2f, SoundUtil.randPitch(0.9f,1.1f));
            }  //火焰喷射器
            case null -> {}
        }
    }
    /**
     * Only listeners near the shooter hear it: vol comes from fadeByDistanceSqr between 8 and 16
     * blocks (64 and 256 squared), and any result at or below zero skips every sound. The timing
     * for each weapon matches the first-person reload.
     */
    private static void playReloadForOthers(Minecraft mc,Player listener, Player shooter, WeaponReloadEvent event){
        final double distSq = listener.distanceToSqr(shooter);
        final double R1 = 8.0, R2 = 16.0;
        float vol = SoundUtil.fadeByDistanceSqr(distSq, R1*R1, R2*R2);
        // —— 超出范围则不播放
        if (vol <= 0f) return;

        switch(event.getWeaponType()){

            case REVOLVER -> {
                TickScheduler.schedule(() ->{
                    SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.REVOLVER_SPIN.get(), vol, 0.6f);
                }, 0);
                TickScheduler.schedule(() ->{
                    SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.REVOLVER_SPIN.get(), vol, 0.6f);
                }, 3);
                TickScheduler.schedule(() ->{
                    SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.REVOLVER_SPIN.get(), vol, 0.6f);
                }, 6);
                TickScheduler.schedule(() ->{
                    SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.REVOLVER_SPIN.get(), vol, 0.6f);
                }, 9);

            }
            //手枪
            case RIFLE -> {

                TickScheduler.schedule(() ->{
                    SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.RIFLE_AFTERSHOT.get(), vol, 1);
                }, 4);
                TickScheduler.schedule(() ->{
                    SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.RIFLE_INSERT.get(), vol, 1);
                }, 5);

            }   //步枪
            case SHOTGUN -> {

                TickScheduler.schedule(() ->{
                    SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.SHOTGUN_INSERT.get(), vol, SoundUtil.randPitch(0.9f,1.1f));
                }, 1);
            }   //霰弹枪
            case AUTOGUN,MACHINEGUN -> {
                SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.MAGAZINE_RELOAD.get(), vol, SoundUtil.randPitch(0.9f,1.1f));
            }
            case FLAMETHROWER -> {
                // The flamethrower plays at a fixed 0.2 instead of vol, so every listener who
                // passed the range check hears it at the same loudness.
                SoundUtil.playAtPlayer3D(mc, shooter, ModSounds.FLAMETHROWER_RELOAD.get(), 0.2f, SoundUtil.randPitch(0.9f,1.1f));
            }
            case null -> {}
        }
    }

    /**
     * Defaults to R, with no modifier, and is active only in game; onClientTick drains its clicks.
     */
    public static final KeyMapping RELOAD_MAPPING = new KeyMapping(
            "key.anothergunmod.reload",
            KeyConflictContext.IN_GAME,
            KeyModifier.NONE,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_R,
            "key.categories.gameplay"
    );

    /**
     * consumeClick is drained in a loop, so each press queued in one tick is checked.
     */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        while (RELOAD_MAPPING.consumeClick()) {
            Player player = Minecraft.getInstance().player;
            if (player != null) {
                boolean holdingGunInMainHand = player.getMainHandItem().getItem() instanceof AbstractGunItem;
                boolean holdingGunInOffhand = player.getOffhandItem().getItem() instanceof AbstractGunItem;
                // XOR is true only when exactly one hand holds a gun; with two guns or none there
                // is no reload.
                boolean holdingSingle = holdingGunInOffhand ^ holdingGunInMainHand;

                if(holdingSingle && !AbstractGunItem.holdingInnaporatedItem(player)){
                    ItemStack gun = player.getMainHandItem();
                    // The offhand gun is used when the offhand holds the gun; otherwise the main
                    // hand stack is used.
                    if(player.getOffhandItem().getItem() instanceof AbstractGunItem) gun = player.getOffhandItem();

                    // A gun on item cooldown cannot reload, and the pattern binding gives typed
                    // access to the gun item.
                    if (!player.getCooldowns().isOnCooldown(gun.getItem()) && gun.getItem() instanceof AbstractGunItem abstractGunItem) {


                        boolean canReload = false;
                        WeaponAnimationManager.WeaponType weaponType = abstractGunItem.weaponType();
                        // Ammo guns must be below max ammo and have their ammo item in the
                        // inventory. Magazine guns can always reload while a magazine is attached;
                        // otherwise they need a loose magazine.
                        switch (weaponType) {
                            case REVOLVER -> {

                                canReload = !abstractGunItem.isMaxAmmo(gun) && containsAnyItem(player, ModItems.SMALLBULLET.get());

                            }
                            case RIFLE -> {

                                canReload = !abstractGunItem.isMaxAmmo(gun) && containsAnyItem(player, ModItems.BIGBULLET.get());

                            }   //步枪
                            case SHOTGUN -> {

                                canReload = !abstractGunItem.isMaxAmmo(gun) && containsAnyItem(player, ModItems.SHELL.get());

                            }   //霰弹枪
                            case AUTOGUN, MACHINEGUN -> {
                                if (abstractGunItem.magazineAttached(gun)) {
                                    canReload = true;
                                }
                                else canReload = containsAnyMagazine(player);
                            }
                            case FLAMETHROWER -> {
                                canReload = !abstractGunItem.isMaxAmmo(gun) && containsAnyItem(player, Items.BLAZE_ROD);
                            }
                        }
                        if (canReload) {
                            // The packet has no fields; it only signals a reload request for the
                            // server to handle.
                            PacketDistributor.sendToServer(new C2S_PacketSendReloadAction());
                        }
                    }
                }

            }
        }
    }
    /**
     * Cancels attack clicks and their arm swing whenever either hand holds a gun.
     */
    @SubscribeEvent
    public static void cancelLeftClick(InputEvent.InteractionKeyMappingTriggered event) {
        Player player = Minecraft.getInstance().player;
        if (event.isAttack()&&player!=null) {
            for (InteractionHand hand : InteractionHand.values()) {
                if (player.getItemInHand(hand).getItem() instanceof AbstractGunItem) {
                    event.setCanceled(true);
                    event.setSwingHand(false);
                }
            }
        }
    }
    /**
     * Inventory.items covers only the main inventory slots, so ammo in the offhand or armor slots
     * is not counted.
     */
    private static boolean containsAnyItem(Player player,Item targetItem) {
        return player.getInventory().items.stream()
                .anyMatch(stack -> stack.is(targetItem));
    }

    /**
     * Same scan as containsAnyItem, fixed to the magazine item.
     */
    private static boolean containsAnyMagazine(Player player) {
        return player.getInventory().items.stream()
                .anyMatch(stack -> stack.is(ModItems.MAGAZINE.get()));
    }

}
