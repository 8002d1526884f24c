/*
 * Client flame puff that flies along its spawn velocity with a speed that decays linearly to zero,
 * drifts slightly upward, grows from 0.1 to 2.0 and fades out while colliding with blocks. The
 * constructor splits the spawn velocity into a unit direction and a base speed, and each tick
 * rebuilds the velocity from them and FlameJetParams.speedFactor. A puff found inside water is
 * replaced by campfire smoke and an extinguish sound, and is removed. Provider is the factory the
 * particle engine calls for this type.
 */
package com.f708.anothergunmod.particle.flame;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.level.material.FluidState;

public class FlamePuffParticle extends TextureSheetParticle {
    private final SpriteSet sprites;

    private final double dirX;
    private final double dirY;
    private final double dirZ;
    private final float baseSpeed;

    protected FlamePuffParticle(ClientLevel level, double x, double y, double z,
                                double vx, double vy, double vz,
                                SpriteSet sprites) {
        super(level, x, y, z, 0.0, 0.0, 0.0); // 禁止使用引擎默认运动
        this.sprites = sprites;
        this.lifetime = FlameJetParams.PARTICLE_LIFETIME;

        this.hasPhysics = true;
        this.gravity = FlameJetParams.PARTICLE_GRAVITY;
        this.friction = 1.0f; // 由自定义速度曲线驱动

        // A spawn velocity of length at most 1e-6 yields a zero direction and zero speed, so such
        // a puff only rises under the negative gravity.
        double len = Math.sqrt(vx * vx + vy * vy + vz * vz);
        if (len > 1.0e-6) {
            this.dirX = vx / len;
            this.dirY = vy / len;
            this.dirZ = vz / len;
            this.baseSpeed = (float) len;
        } else {
            this.dirX = 0.0;
            this.dirY = 0.0;
            this.dirZ = 0.0;
            this.baseSpeed = 0.0f;
        }

        // Starts invisible; tick keeps alpha at 0 through age 1 and only shows the puff after
        // that.
        this.alpha = 0.0f;
        this.quadSize = FlameJetParams.PARTICLE_SIZE_START;

        this.setSpriteFromAge(sprites);
    }

    @Override
    protected int getLightColor(float partialTick) {
        // 全亮，避免环境遮光使火焰看起来发灰/发暗
        return LightTexture.FULL_BRIGHT;
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;

        // Age is checked before it is incremented, so surviving ticks see age 1..lifetime (1..25
        // by default), which keeps t below in (0, 1].
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }

        // 若粒子进入水中：观察到就转换为烟、熄灭、不再表现为火
        BlockPos pos = BlockPos.containing(this.x, this.y, this.z);
        FluidState fluid = this.level.getFluidState(pos);
        // Water is tested at the block containing the current position, before moving; the smoke
        // keeps a tenth of the horizontal velocity and always rises by at least 0.1.
        if (fluid.is(FluidTags.WATER)) {
            // 转换为营火蒸汽/烟效果
            this.level.addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE,
                    this.x, this.y, this.z,
                    this.xd * 0.1, Math.abs(this.yd) * 0.5 + 0.1, this.zd * 0.1);
            // 熄灭音效（本地播放）
            this.level.playLocalSound(this.x, this.y, this.z, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.3f, 1.0f + (this.level.random.nextFloat() - 0.5f) * 0.4f, false);
            // 立即移除火粒子
            this.remove();
            return;
        }

        // 速度沿方向归一化，并应用曲线：0% 满速，线性降至 ZERO_SPEED_AT 时为 0
        float t = (float) this.age / this.lifetime; // 0..1
        float f = FlameJetParams.speedFactor(t);
        double desiredVx = dirX * (baseSpeed * f);
        double desiredVy = dirY * (baseSpeed * f);
        double desiredVz = dirZ * (baseSpeed * f);
        // Velocity is rebuilt from direction and base speed every tick, so changes made by
        // collisions in move() or by the gravity step below do not carry into the next tick.
        this.xd = desiredVx;
        this.yd = desiredVy;
        this.zd = desiredVz;

        // 依然叠加引擎的重力（粒子本身的浮力）
        this.yd -= this.gravity;

        this.move(this.xd, this.yd, this.zd);

        // 大小曲线：从小到大线性放大
        this.quadSize = Mth.lerp(t, FlameJetParams.PARTICLE_SIZE_START, FlameJetParams.PARTICLE_SIZE_END);

        // 不透明度曲线：首个tick透明，其后保持 baseAlpha 直到 OPACITY_FULL_UNTIL 段，再线性淡出至0
        float baseAlpha = 0.5f;
        if (this.age <= 1) {
            this.alpha = 0.0f;
        } else if (t <= FlameJetParams.PARTICLE_OPACITY_FULL_UNTIL) {
            this.alpha = baseAlpha;
        } else {
            // Example: age 22 of 25 gives t = 0.88, k = 0.08 / 0.2 = 0.4 and alpha 0.5 × 0.6 =
            // 0.3; at t = 1 alpha reaches 0.
            float k = (t - FlameJetParams.PARTICLE_OPACITY_FULL_UNTIL) / (1.0f - FlameJetParams.PARTICLE_OPACITY_FULL_UNTIL);
            this.alpha = baseAlpha * (1.0f - Mth.clamp(k, 0.0f, 1.0f));
        }

        this.setSpriteFromAge(this.sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        // 使用半透明精灵管线
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                       double x, double y, double z,
                                       double vx, double vy, double vz) {
            // The type argument is not used; every puff shares this provider's sprite set.
            return new FlamePuffParticle(level, x, y, z, vx, vy, vz, this.sprites);
        }
    }
}
