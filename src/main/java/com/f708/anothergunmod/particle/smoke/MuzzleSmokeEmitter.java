/*
 * Spawns a client-side burst of three muzzle smoke particles in front of the player's gun hand. It
 * finds which hand holds an AbstractGunItem, turns that into a screen side, then lines the puffs
 * up along the look direction from a point near the eye, shifted down and toward that side, with
 * speed and size decreasing from front to back. Sizing is applied only when the engine hands back
 * a MuzzleSmokeParticle.
 */
package com.f708.anothergunmod.particle.smoke;

import com.f708.anothergunmod.item.custom.AbstractGunItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class MuzzleSmokeEmitter {
    private MuzzleSmokeEmitter() {}

    /**
     * 在玩家枪口处生成 3 团方向性烟雾，相邻烟团之间有固定间隔。
     *
     * @param player 当前客户端玩家
     * @param type   粒子类型（通常为 ModParticleTypes.MUZZLE_SMOKE）
     * @param speed  方向速度
     * @param eyeDistance 眼睛位置沿视线到起点的距离
     */
    public static void spawnBurst(Player player, ParticleOptions type, double speed, double eyeDistance) {
        if (player == null) return;

        ParticleEngine engine = Minecraft.getInstance().particleEngine;
        if (engine == null) return;

        // 找到持枪手
        InteractionHand gunHand = null;
        // Hands are visited in enum order, main hand first, so a gun held in both hands uses the
        // main hand.
        for (InteractionHand hand : InteractionHand.values()) {
            var stack = player.getItemInHand(hand);
            if (stack.getItem() instanceof AbstractGunItem) {
                gunHand = hand;
                break;
            }
        }
        if (gunHand == null) return; // 只在持枪时生成

        // 计算左右手：右手在屏幕右侧，左手在屏幕左侧（第一人称）
        HumanoidArm mainArm = player.getMainArm();
        // The main hand is on the main arm's side and the off hand on the other, e.g. a gun in the
        // off hand of a right-armed player gives the left side.
        boolean isRightHand = (gunHand == InteractionHand.MAIN_HAND) ? (mainArm == HumanoidArm.RIGHT) : (mainArm == HumanoidArm.LEFT);
        double sideSign = isRightHand ? 1.0 : -1.0; // 右为 +，左为 -

        // 固定坐标系：以“眼睛位置 + 视线方向”为基准，避免晃动带来的分散
        Vec3 forward = player.getLookAngle().normalize();
        // 计算世界坐标系下的屏幕右方向（相机右侧）
        Vec3 right = computeRightVector(player);

        // 基础参数：向前/向下/向侧的偏移与相邻烟团间距
        double forward0 = eyeDistance;      // 贴近相机的起点
        double spacing = 0.25;              // 相邻烟团的间隔（沿视线）
        double down = -0.3;                 // 向下偏移幅度（方向性）
        double side = 0.22;                 // 侧向偏移幅度（左右区分）

        // 统一起点：眼睛位置 + forward*forward0 + down方向 + side侧向
        Vec3 origin = player.getEyePosition(0.0F)
                .add(forward.scale(forward0))
                .add(0, down, 0)
                .add(right.scale(sideSign * side));

        // 3 个烟团沿视线间隔排列，后两团形状更小、速度更慢
        Vec3 p0 = origin;
        // Example with eyeDistance 0.5: the puffs sit 0.5, 0.75 and 1.0 blocks along the look
        // direction, all 0.3 below eye height and 0.22 toward the gun side.
        Vec3 p1 = origin.add(forward.scale(spacing));
        Vec3 p2 = p1.add(forward.scale(spacing));

        // 速度有差异：前团快、后团慢，更有层次
        Vec3 v0 = forward.scale(speed * 1.3);
        Vec3 v1 = forward.scale(speed * 1.0);
        Vec3 v2 = forward.scale(speed * 0.8);

        // 创建并配置（形状：前大后小；透明度由粒子自身在尾段淡出）
        var part0 = engine.createParticle(type, p0.x, p0.y, p0.z, v0.x, v0.y, v0.z);
        // createParticle both builds and adds the particle, and returns null when the type has no
        // provider, which the instanceof test also covers; multipliers 1.2, 1.0 and 0.8 give sizes
        // 0.6, 0.5 and 0.4.
        if (part0 instanceof MuzzleSmokeParticle s0) {
            s0.withSizeMultiplier(1.2f);
        }
        var part1 = engine.createParticle(type, p1.x, p1.y, p1.z, v1.x, v1.y, v1.z);
        if (part1 instanceof MuzzleSmokeParticle s1) {
            s1.withSizeMultiplier(1.0f);
        }
        var part2 = engine.createParticle(type, p2.x, p2.y, p2.z, v2.x, v2.y, v2.z);
        if (part2 instanceof MuzzleSmokeParticle s2) {
            s2.withSizeMultiplier(0.8f);
        }
    }

    /**
     * Returns the unit horizontal vector to the camera's right as the view vector crossed with
     * world up, e.g. looking south (0, 0, 1) gives (-1, 0, 0); when looking almost straight up or
     * down the product vanishes, so the yaw is used instead, which gives the same vector at yaw 0.
     */
    private static Vec3 computeRightVector(Player player) {
        // Use camera view vector to compute true on-screen right direction
        Vec3 forward = player.getViewVector(0.0F).normalize();
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 right = forward.cross(up);
        double len = right.length();
        if (len < 1.0e-4) {
            // Looking straight up/down, fallback to yaw-based right
            double yaw = Math.toRadians(player.getYRot());
            right = new Vec3(-Math.cos(yaw), 0, -Math.sin(yaw));
        } else {
            right = right.scale(1.0 / len);
        }
        return right;
    }
}
