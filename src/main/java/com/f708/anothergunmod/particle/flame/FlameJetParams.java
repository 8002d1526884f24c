/*
 * Holds flame jet tuning values as public mutable statics plus the speed falloff curve; particles
 * read them at creation and on every tick, so a changed value affects particles created or ticked
 * afterwards.
 */
package com.f708.anothergunmod.particle.flame;

/**
 * 火焰喷射的参数与取值曲线集中化
 */
public final class FlameJetParams {
    // 弹体寿命（tick）
    public static int PROJECTILE_LIFETIME = 30;

    // 初速度（格/tick），沿发射朝向
    public static float INITIAL_SPEED = 0.5f;

    // 速度归零时点（归一化，0..1），到此比例时速度线性降到0并保持0
    public static float ZERO_SPEED_AT = 0.9f;

    // 末端判定半径（米）
    public static float END_HITBOX_RADIUS = 2.0f;

    // 每tick伤害
    public static float DAMAGE_PER_TICK = 2.6f;

    // 粒子寿命（tick）
    public static int PARTICLE_LIFETIME = 25;

    // 粒子重力（格/tick^2，负值向上漂浮）
    public static float PARTICLE_GRAVITY = -0.0015f;

    // 粒子大小曲线（起→终）
    public static float PARTICLE_SIZE_START = 0.1f;
    public static float PARTICLE_SIZE_END = 2.0f;

    // 粒子不透明度曲线：前若干百分比保持不透明，其后线性淡出（0..1→1..0）
    public static float PARTICLE_OPACITY_FULL_UNTIL = 0.8f;

    /**
     * 速度随时间的缩放因子，范围 [0,1]
     * 从 t=0 的 1.0，线性减至 t=ZERO_SPEED_AT 的 0.0，之后保持 0
     */
    public static float speedFactor(float normalizedAge01) {
        // Example with ZERO_SPEED_AT 0.9: an age of 0.45 gives 1 - 0.45 / 0.9 = 0.5, and any age
        // from 0.9 on gives 0; a non-positive ZERO_SPEED_AT is treated as 1 so the divisor is
        // never zero or negative.
        if (normalizedAge01 <= 0f) return 1.0f;
        float zeroAt = (ZERO_SPEED_AT <= 0f) ? 1.0f : ZERO_SPEED_AT;
        float f = 1.0f - (normalizedAge01 / zeroAt);
        return f <= 0f ? 0.0f : f;
    }

    private FlameJetParams() {}
}
