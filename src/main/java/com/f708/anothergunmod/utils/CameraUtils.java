/*
 * Plays a camera recoil on the local client player by spreading a pitch and yaw kick over a number
 * of ticks. triggerRecoil stores a RecoilData for that player and zeroes the shared progress.
 * onPlayerTick advances elapsed time by one per tick and turns it into a 0..1 progress.
 * onCameraSetup blends the previous and current progress by the partial tick, eases the result,
 * and rotates the player only by the change since the angles it last applied. The two progress
 * fields are static and shared, so only one recoil is tracked at a time.
 */
package com.f708.anothergunmod.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@OnlyIn(Dist.CLIENT) // 限定为客户端专用
@EventBusSubscriber(modid = "anothergunmod", value = Dist.CLIENT)
public class CameraUtils {

    // 存储玩家后坐力数据的 Map，键为玩家 UUID
    private static final Map<UUID, RecoilData> playerRecoilMap = new HashMap<>();

    /**
     * These hold the current and previous tick's progress, which onCameraSetup blends so the kick
     * moves smoothly between ticks.
     */
    private static float recoilProgress = 0;
    private static float lastRecoilProgress = 0;

    // 后坐力数据类
    private static class RecoilData {
        public final float totalDuration; // 后坐力总时长
        public float elapsedTime; // 已过去的时间
        public final float totalPitchAngle; // 总的垂直偏转角度
        public final float totalYawAngle; // 总的水平偏转角度
        /**
         * These track the total angle already applied. Because the rotation is added as deltas,
         * mouse movement made during the recoil is kept, not overwritten.
         */
        public float lastAppliedPitch = 0.0F; // 上次应用的垂直角度
        public float lastAppliedYaw = 0.0F; // 上次应用的水平角度

        public RecoilData(int duration, float pitchAngle, float yawAngle) {
            this.totalDuration = duration;
            this.totalPitchAngle = pitchAngle;
            this.totalYawAngle = yawAngle;
            this.elapsedTime = 0;
        }
    }

    // 触发后坐力效果
    public static void triggerRecoil(Player player, int duration, float pitchAngle, float maxYawAngle) {
        if (player.level().isClientSide) { // 确保只在客户端执行
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.player != null && minecraft.player.getUUID().equals(player.getUUID())) {
                UUID playerId = player.getUUID();
                // Crouching cuts the pitch kick by 30%; yaw is not affected.
                float crouchFactor = player.isCrouching() ? 0.7F : 1.0F;
                // The yaw direction is a random left or right, scaled to 70–100% of maxYawAngle,
                // so a max of 2 gives between ±1.4 and ±2.
                float randomYaw = maxYawAngle * (player.level().random.nextBoolean() ? 1 : -1);
                randomYaw *= 0.7F + player.level().random.nextFloat() * 0.3F;

                // Replacing the entry drops the rest of any recoil still playing; the new one
                // starts from zero applied angle.
                playerRecoilMap.put(playerId, new RecoilData(duration, pitchAngle * crouchFactor, randomYaw));
                // 新的后坐力从零进度开始
                recoilProgress = 0;
                lastRecoilProgress = 0;
            }
        }
    }

    // 更新后坐力状态
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity().level().isClientSide && event.getEntity() instanceof Player player) {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.player != null && minecraft.player.getUUID().equals(player.getUUID())) {
                UUID playerId = player.getUUID();

                // 记录上一帧的后坐力进度
                lastRecoilProgress = recoilProgress;

                if (playerRecoilMap.containsKey(playerId)) {
                    RecoilData data = playerRecoilMap.get(playerId);
                    // For example, with a duration of 4, progress goes 0.25, 0.5, 0.75, 1.0 over
                    // four ticks, and the entry is removed on the fifth tick.
                    if (data.elapsedTime < data.totalDuration) {
                        data.elapsedTime += 1.0F;
                        recoilProgress = data.elapsedTime / data.totalDuration; // 更新进度
                    } else {
                        // Removal comes one tick after progress reaches 1, so frames in between
                        // show the full angle.
                        playerRecoilMap.remove(playerId); // 后坐力结束，移除数据
                        recoilProgress = 0; // 重置进度
                        lastRecoilProgress = 0; // 重置上一帧进度
                    }
                }
            }
        }
    }

    // 在相机每一帧更新时应用后坐力效果
    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) return;

        UUID playerId = minecraft.player.getUUID();
        if (!playerRecoilMap.containsKey(playerId)) return;

        RecoilData data = playerRecoilMap.get(playerId);

        // 按部分刻插值后的进度
        float interpolatedProgress = Mth.lerp((float) event.getPartialTick(), lastRecoilProgress, recoilProgress);

        // 应用缓动函数
        interpolatedProgress = easeInOutQuad(interpolatedProgress);

        // 计算当前帧应该达到的总角度
        float currentPitch = data.totalPitchAngle * interpolatedProgress;
        float currentYaw = data.totalYawAngle * interpolatedProgress;

        // 计算相对于上一帧的角度变化量
        float deltaPitch = currentPitch - data.lastAppliedPitch;
        float deltaYaw = currentYaw - data.lastAppliedYaw;

        // 应用变化量
        if (Math.abs(deltaPitch) > 0.001F || Math.abs(deltaYaw) > 0.001F) {
            // Pitch is subtracted because a lower XRot looks further up, so a positive pitchAngle
            // kicks the view upward.
            minecraft.player.setXRot(minecraft.player.getXRot() - deltaPitch);
            minecraft.player.setYRot(minecraft.player.getYRot() + deltaYaw);

            // 更新上次应用的角度
            data.lastAppliedPitch = currentPitch;
            data.lastAppliedYaw = currentYaw;
        }
    }

    // 缓动函数
    private static float easeInOutQuad(float x) {
        // Maps 0..1 onto 0..1, moving slowly at both ends; for example, 0.25 gives 0.125 and 0.75
        // gives 0.875.
        return x < 0.5f ? 2 * x * x : 1 - (float) Math.pow(-2 * x + 2, 2) / 2;
    }
}
