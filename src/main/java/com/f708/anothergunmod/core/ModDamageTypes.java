/*
 * Defines registry keys for two damage types in the anothergunmod namespace. It also builds a
 * flamethrower damage source by looking its key up in the level's damage-type registry.
 */
package com.f708.anothergunmod.core;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ModDamageTypes {

    public static final ResourceKey<DamageType> BULLET_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath("anothergunmod", "bullet"));

    public static final ResourceKey<DamageType> FLAMETHROWER_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath("anothergunmod", "flamethrower"));

    public static DamageSource flamethrower(Level level, Entity direct, Entity owner) {
        // Both lookups throw if the damage-type registry or the flamethrower entry is absent, so
        // the damage type must be registered before this is called.
        Holder.Reference<DamageType> holder = level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolderOrThrow(FLAMETHROWER_DAMAGE);
        // The direct entity is the source's position as well; when it is null the position falls
        // back to Vec3.ZERO.
        return new DamageSource(holder, direct, owner, direct != null ? direct.position() : Vec3.ZERO);
    }
}
