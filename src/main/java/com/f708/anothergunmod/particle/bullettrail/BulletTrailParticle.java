/*
 * Short-lived, motionless, full-bright spark drawn at a fixed point as one sample of a bullet
 * trail, with no velocity or collision; the base Particle tick does the ageing.
 */
package com.f708.anothergunmod.particle.bullettrail;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;

public class BulletTrailParticle extends TextureSheetParticle {
    
    public BulletTrailParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        
        // 设置粒子属性
        this.lifetime = 1; // 快速消失
        this.gravity = 0.0F; // 不受重力影响
        this.quadSize = 0.3F; // 较小的粒子大小
        this.setSize(0.1F, 0.1F);
        
        // 白色发光效果
        this.setColor(1.0F, 0.95F, 0.8F); // 略带黄色的白色
        this.alpha = 0.7F; // 半透明
        
        // 无运动
        this.xd = 0.0D;
        this.yd = 0.0D;
        this.zd = 0.0D;
        
        // 无碰撞检测
        this.hasPhysics = false;
    }
    
    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        
        // The base tick advances age and removes the particle once age reaches lifetime, otherwise
        // it applies gravity and movement, which are both zero here, so the spark stays put.
        super.tick();
        
        // 生命周期结束
        if (this.age >= this.lifetime) {
            this.remove();
            return;
        }
        
        // 随时间逐渐变小
        float ageRatio = (float) this.age / this.lifetime;
        this.quadSize = 0.3F * (1.0F - ageRatio * 0.7F);
    }
    
    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }
    
    @Override
    protected int getLightColor(float partialTicks) {
        return 0xF000F0; // 全亮度
    }
}
