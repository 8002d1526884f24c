/*
 * Keeps client-side, wall-clock-timed weapon animation state, one entry per player UUID. Shoot and
 * reload events reach the nested handler, which starts an animation whose length the event derives
 * from the weapon type. Packets can also insert ready-made data. Readers go through getAnimation,
 * which drops a finished entry as it reads it. A client tick hook also sweeps all finished
 * entries, so stale data is cleared even for players nobody queries. Starting a new animation
 * overwrites the player's current one, whatever its type.
 */
package com.f708.anothergunmod.core;

import com.f708.anothergunmod.core.events.WeaponReloadEvent;
import com.f708.anothergunmod.core.events.WeaponShootEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(value = Dist.CLIENT, modid = "anothergunmod")
public class WeaponAnimationManager {

    /**
     * Shared by every static method here, with at most one entry per UUID; a put for the same
     * player replaces the earlier animation.
     */
    private static final Map<UUID, WeaponAnimationData> playerAnimations = new HashMap<>();

    public static class WeaponAnimationData {
        /**
         * Taken from the wall clock at construction, so a packet-supplied object keeps whatever
         * start time it was built with.
         */
        public long startTimeMs;
        public int animationDurationMs;
        /**
         * Begins true and is cleared only inside getProgress, once the elapsed time reaches the
         * duration.
         */
        public boolean isAnimating;
        public WeaponType weaponType;
        public AnimationType animationType;
        public Item weaponItem; // 武器物品
        public UUID playerUUID;

        public WeaponAnimationData(int durationMs, WeaponType weaponType, AnimationType animationType, Item weaponItem, UUID playerUUID) {
            this.startTimeMs = System.currentTimeMillis();
            this.animationDurationMs = durationMs;
            this.weaponType = weaponType;
            this.animationType = animationType;
            this.weaponItem = weaponItem;
            this.isAnimating = true;
            this.playerUUID = playerUUID;
        }

        /**
         * Same as the other constructor but leaves weaponItem null.
         */
        public WeaponAnimationData(int durationMs, WeaponType weaponType, AnimationType animationType, UUID playerUUID) {
            this.startTimeMs = System.currentTimeMillis();
            this.animationDurationMs = durationMs;
            this.weaponType = weaponType;
            this.animationType = animationType;
            this.weaponItem = null;
            this.isAnimating = true;
            this.playerUUID = playerUUID;
        }

        /**
         * Example: a duration of 750 with 300 ms elapsed gives 0.4. At 750 ms or more it returns
         * 1.0 and clears isAnimating. A duration of 0 hits the first branch at once, so the
         * division never sees zero.
         */
        public float getProgress() {
            long currentTime = System.currentTimeMillis();
            long elapsed = currentTime - startTimeMs;
            
            if (elapsed >= animationDurationMs) {
                isAnimating = false;
                return 1.0f;
            }
            return (float) elapsed / animationDurationMs;
        }

        /**
         * Calling this can clear isAnimating as a side effect, through getProgress.
         */
        public boolean isFinished() {
            return !isAnimating || getProgress() >= 1.0f;
        }
    }

    public enum WeaponType {
        REVOLVER, RIFLE, SHOTGUN, AUTOGUN, MACHINEGUN, FLAMETHROWER
    }

    public enum AnimationType {
        SHOOT, RELOAD
    }

    /**
     * 开始武器动画
     * @param player 玩家
     * @param weaponType 武器类型
     * @param animationType 动画类型
     * @param durationMs 动画持续时间（毫秒）
     * @param weaponItem 武器物品
     */
    public static void startAnimation(Player player, WeaponType weaponType, AnimationType animationType, int durationMs, Item weaponItem) {
        // A null player is ignored, so nothing is stored.
        if (player == null) return;
        WeaponAnimationData animData = new WeaponAnimationData(durationMs, weaponType, animationType, weaponItem, player.getUUID());
        playerAnimations.put(player.getUUID(), animData);
    }

    /**
     * 开始武器动画（简化版本）
     * @param player 玩家
     * @param weaponType 武器类型
     * @param animationType 动画类型
     * @param durationMs 动画持续时间（毫秒）
     */
    public static void startAnimation(Player player, WeaponType weaponType, AnimationType animationType, int durationMs) {
        startAnimation(player, weaponType, animationType, durationMs, null);
    }

    /**
     * 开始武器动画（使用ticks）
     * @param player 玩家
     * @param weaponType 武器类型
     * @param animationType 动画类型
     * @param durationTicks 动画持续时间（游戏ticks）
     */
    public static void startAnimationTicks(Player player, WeaponType weaponType, AnimationType animationType, int durationTicks) {
        // Example: 20 ticks becomes 1000 ms.
        int durationMs = durationTicks * 50; // 1 tick = 50ms
        startAnimation(player, weaponType, animationType, durationMs, null);
    }

    /**
     * 从网络包应用动画
     * @param data 动画数据
     */
    public static void applyAnimationFromPacket(WeaponAnimationData data) {
        Minecraft mc = Minecraft.getInstance();
        // With no client level loaded, the packet data is dropped.
        if (mc.level == null) return;
        
        Player player = mc.level.getPlayerByUUID(data.playerUUID);
        // The data is stored only when the player exists in the client level; data for unknown
        // UUIDs is discarded.
        if (player != null) {
            playerAnimations.put(data.playerUUID, data);
        }
    }

    /**
     * 获取玩家当前动画
     * @param player 玩家
     * @return 动画数据，如果没有动画则返回null
     */
    public static WeaponAnimationData getAnimation(Player player) {
        if (player == null) return null;
        WeaponAnimationData data = playerAnimations.get(player.getUUID());
        // Expires lazily: a finished entry is removed here and reported as no animation, so
        // callers only ever get running data or null.
        if (data != null && data.isFinished()) {
            playerAnimations.remove(player.getUUID());
            return null;
        }
        return data;
    }

    /**
     * 检查玩家是否正在执行特定类型的动画
     * @param player 玩家
     * @param weaponType 武器类型
     * @param animationType 动画类型
     * @return 是否正在执行
     */
    public static boolean isAnimating(Player player, WeaponType weaponType, AnimationType animationType) {
        // Both the weapon type and the animation type must match; a running RIFLE SHOOT does not
        // count for RIFLE RELOAD.
        WeaponAnimationData data = getAnimation(player);
        return data != null && data.weaponType == weaponType && data.animationType == animationType && !data.isFinished();
    }

    /**
     * 检查玩家是否正在执行该武器类型的任何动画
     * @param player 玩家
     * @param weaponType 武器类型
     * @return 是否正在执行
     */
    public static boolean isAnimating(Player player, WeaponType weaponType) {
        // Any animation type counts here, so a shoot or a reload for this weapon type both return
        // true.
        WeaponAnimationData data = getAnimation(player);
        return data != null && data.weaponType == weaponType && !data.isFinished();
    }

    /**
     * 停止玩家的动画
     * @param player 玩家
     */
    public static void stopAnimation(Player player) {
        if (player != null) {
            playerAnimations.remove(player.getUUID());
        }
    }

    /**
     * 获取动画进度
     * @param player 玩家
     * @return 进度 (0.0 - 1.0)
     */
    public static float getAnimationProgress(Player player) {
        // Returns 0 both when there is no animation and when it has just finished, because
        // getAnimation returns null for finished data.
        WeaponAnimationData data = getAnimation(player);
        return data != null ? data.getProgress() : 0.0f;
    }

    /**
     * 清理过期动画
     */
    private static void cleanup() {
        // removeIf on the entry set deletes from the map itself. This catches players that
        // getAnimation is never called for.
        playerAnimations.entrySet().removeIf(entry -> entry.getValue().isFinished());
    }

    /**
     * 动画更新
     */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // 清理过期动画
        cleanup();
    }

    // 武器事件动画触发
    @EventBusSubscriber(modid = "anothergunmod", value = Dist.CLIENT)
    public class WeaponEventAnimationHandler {

        /**
         * The duration comes from the event's per-weapon shot time. No item is passed, so
         * weaponItem stays null.
         */
        @SubscribeEvent
        public static void onWeaponShoot(WeaponShootEvent event) {
            WeaponAnimationManager.startAnimation(event.getPlayer(),
                    event.getWeaponType(),
                    AnimationType.SHOOT,
                    event.getAnimationDuration());
        }


        /**
         * Uses the event's per-weapon reload time, also without an item.
         */
        @SubscribeEvent
        public static void onWeaponReload(WeaponReloadEvent event) {
            WeaponAnimationManager.startAnimation(event.getPlayer(),
                    event.getWeaponType(),
                    AnimationType.RELOAD,
                    event.getAnimationDuration());
        }
    }
}
