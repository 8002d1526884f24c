/*
 * Client particle that plays a four-frame ring sprite sequence in place over four ticks, at a
 * fixed 0.5 size and full opacity, and then removes itself.
 */
package com.f708.anothergunmod.particle.airring;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;

public class AirRingParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;
    /**
     * Shared by the constructor and tick; spriteSet.get(i, totalFrames - 1) picks sprite position
     * i out of 0..3 in the set.
     */
    private final int totalFrames = 4;

    public AirRingParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet) {
        super(level, x, y, z);
        this.spriteSet = spriteSet;
        this.gravity = 0.0F;
        // 总生命期 4 tick
        this.lifetime = 4;

        // 起始贴图第一个
        this.setSprite(spriteSet.get(0, totalFrames - 1));

        // 固定大小，不做随机
        this.setSize(0.5F, 0.5F);
        this.quadSize = 0.5F;

        // 初始完全不透明
        this.setColor(1.0F, 1.0F, 1.0F);
        this.setAlpha(1.0F);
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;

        // Age is compared before it is incremented, so surviving ticks see age 1..4 and the
        // particle is removed on the fifth call.
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }

        // 每 1 tick 切换到下一帧（4 帧 → 4 tick 生命周期）
        // 使用 lifetime / totalFrames 计算每帧的 tick 数
        int ticksPerFrame = lifetime / totalFrames; // 1 tick per frame
        // With ticksPerFrame = 4 / 4 = 1, ages 1, 2, 3 and 4 give frames 1, 2, 3 and 4; the last
        // is clamped to 3 below, so the final sprite shows for two ticks.
        int currentFrame = this.age / ticksPerFrame;
        if (currentFrame >= totalFrames) currentFrame = totalFrames - 1;
        this.setSprite(spriteSet.get(currentFrame, totalFrames - 1));

        // 末端淡出：超过 fadeStart 比例后线性降低透明度
        float fadeStart = 1.0F;
        if (this.age > this.lifetime * fadeStart) {
            float t = (this.age - this.lifetime * fadeStart) / (this.lifetime * (1.0F - fadeStart));
            this.setAlpha(1.0F - t);
        }

        // 可选：微小移动（保持在原位播放动画也可以）
        this.move(this.xd, this.yd, this.zd);
    }

    @Override
    public ParticleRenderType getRenderType() {
        // 更平滑的透明渲染
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }
}
