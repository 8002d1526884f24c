/*
 * Declares four particle types under the anothergunmod namespace through a NeoForge
 * DeferredRegister. Each holder resolves to its SimpleParticleType only after PARTICLE_TYPES has
 * been attached to an event bus and registration has run, so calling get() earlier fails. The
 * false flag passed to every type leaves the client's particle limiter in effect.
 */
package com.f708.anothergunmod.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModParticleTypes {
    // 注册表名与已注册的类型，用于事件总线注入
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "anothergunmod");

    // 快速空气环（简单透明粒子，不需要 ParticleOptions 参数）
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> AIR_RING =
            PARTICLE_TYPES.register("air_ring", () -> new SimpleParticleType(false));

    // 枪口烟雾
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> MUZZLE_SMOKE =
            PARTICLE_TYPES.register("muzzle_smoke", () -> new SimpleParticleType(false));

    // 子弹轨迹
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> BULLET_TRAIL =
            PARTICLE_TYPES.register("bullet_trail", () -> new SimpleParticleType(false));

    // 火焰喷射
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FLAME_PUFF =
            PARTICLE_TYPES.register("flame_puff", () -> new SimpleParticleType(false));
}
