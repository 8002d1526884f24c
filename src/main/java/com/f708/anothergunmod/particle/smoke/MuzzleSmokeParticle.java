/*
 * Light grey smoke puff that takes its velocity from the creator and slows slightly each tick,
 * while stepping through four sprites, growing by up to 25% and fading over the last 30% of its
 * life. The two with* setters take effect on the next tick, because tick reads sizeMul and
 * lifetime every time it runs.
 */
package com.f708.anothergunmod.particle.smoke;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/**
 * 方向性枪口烟雾：使用贴图序列播放动画，
 * 生命周期内大小缓慢放大、透明度逐渐降低，方向由外部速度设置。
 */
public class MuzzleSmokeParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;
    private final int totalFrames = 4;
    private int currentFrame = 0;
    private int frameTimer = 0;

    private final float baseSize = 0.5f;
    /**
     * Scale on top of baseSize; tick recomputes quadSize from it, so a multiplier set through
     * withSizeMultiplier persists while the puff grows.
     */
    private float sizeMul = 1.0f;

    private float startAlpha = 0.7f;
    private final float fadeStart = 0.7f; // 70% 生命周期后开始渐隐

    public MuzzleSmokeParticle(ClientLevel level, double x, double y, double z,
                               double xd, double yd, double zd, SpriteSet spriteSet) {
        super(level, x, y, z);
        this.spriteSet = spriteSet;

        this.gravity = 0.0f;
        this.lifetime = 20; // 基础寿命（tick）

        // 浅灰配色
        this.setSprite(spriteSet.get(0, totalFrames - 1));
        this.setColor(0.82f, 0.82f, 0.82f);
        this.startAlpha = 0.7f;
        this.setAlpha(this.startAlpha);
        this.quadSize = baseSize;
        this.setSize(baseSize, baseSize);

        // 直接赋速度，不让引擎随机
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    public MuzzleSmokeParticle withSizeMultiplier(float m) {
        this.sizeMul = m;
        this.quadSize = baseSize * sizeMul;
        // setSize also resizes the collision box that move() uses.
        this.setSize(this.quadSize, this.quadSize);
        return this;
    }

    public MuzzleSmokeParticle withLifetime(int ticks) {
        this.lifetime = ticks;
        return this;
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;

        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }

        // 贴图动画（每 lifetime/frames tick 切换一帧，至少 1 tick）
        updateFrame();

        // 大小逐渐变大（线性随时间增长，最多放大 25%）
        float t = (float) this.age / this.lifetime; // 0..1
        // Example with lifetime 20 and multiplier 1.2: age 10 gives t = 0.5 and size 0.5 × 1.2 ×
        // 1.125 = 0.675.
        this.quadSize = baseSize * sizeMul * (1.0f + 0.25f * t);

        // 透明度（仅后期渐隐，不改变颜色）
        if (t >= fadeStart) {
            // With lifetime 20 fading starts at age 14; age 17 gives t = 0.85, ft = 0.5 and alpha
            // 0.35.
            float ft = (t - fadeStart) / (1.0f - fadeStart);
            this.setAlpha(Mth.clamp(this.startAlpha * (1.0f - ft), 0f, 1f));
        }

        // 微减速，保持方向性
        this.xd *= 0.94f;
        this.yd *= 0.96f;
        this.zd *= 0.94f;

        this.move(this.xd, this.yd, this.zd);
    }

    private void updateFrame() {
        // 根据生命周期均匀推进
        frameTimer++;
        // Recomputed each tick so that withLifetime applies; with lifetime 20 it is 5, so frames
        // 1, 2 and 3 appear at ticks 5, 10 and 15, and later advances stay clamped at frame 3.
        int framesPerCycle = Math.max(1, this.lifetime / totalFrames);
        if (frameTimer >= framesPerCycle) {
            frameTimer = 0;
            currentFrame = Math.min(currentFrame + 1, totalFrames - 1);
            this.setSprite(spriteSet.get(currentFrame, totalFrames - 1));
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        // 带透明与纹理序列的粒子：使用半透明精灵渲染
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    // 粒子工厂
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                       double xSpeed, double ySpeed, double zSpeed) {
            return new MuzzleSmokeParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
        }
    }
}
