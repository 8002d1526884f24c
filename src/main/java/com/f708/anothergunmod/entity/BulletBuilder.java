/*
 * Collects the settings for one bullet (speed, lifetime in ticks, spread and damage) through
 * setters that each return the same builder, then passes them all to the BulletEntity constructor
 * in build(). The defaults are speed 3.0, a lifetime of 100 ticks, zero spread and damage 5.0.
 * spawn() builds the bullet and adds it to the level given at construction, so setters called
 * after spawn have no effect on that bullet.
 */
package com.f708.anothergunmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BulletBuilder {
    private final Level level;
    private final LivingEntity shooter;
    private final EntityType<? extends BulletEntity> entityType;
    private float speed = 3.0f;
    private int lifetime = 100;
    private Vec3 spread = Vec3.ZERO;
    private float damage = 5.0F;


    public BulletBuilder(EntityType<? extends BulletEntity> bulletEntity, Level level, LivingEntity shooter) {
        this.entityType = bulletEntity;
        this.level = level;
        this.shooter = shooter;
    }

    /**
     * Sets the spread up front. The three-argument form leaves it at Vec3.ZERO, which means no
     * random deviation from the shooter's look direction.
     */
    public BulletBuilder(EntityType<? extends BulletEntity> bulletEntity, Level level, LivingEntity shooter, Vec3 spread) {
        this.entityType = bulletEntity;
        this.level = level;
        this.shooter = shooter;
        this.spread = spread;
    }

    public BulletBuilder speed(float speed) {
        this.speed = speed;
        return this;
    }

    public BulletBuilder lifetime(int ticks) {
        this.lifetime = ticks;
        return this;
    }

    /**
     * Each component scales a Gaussian sample on that axis in BulletEntity. With (0.02, 0.02,
     * 0.02), the unit look vector is nudged by roughly 0.02 per axis before it is renormalized.
     */
    public BulletBuilder spread(double x, double y, double z) {
        this.spread = new Vec3(x, y, z);
        return this;
    }

    public BulletBuilder damage(float damage) {
        this.damage = damage;
        return this;
    }

    public BulletEntity build() {
        return new BulletEntity(this.entityType, level, shooter, speed, lifetime, spread, damage);
    }

    /**
     * Each call builds a fresh entity, so two calls fire two bullets with the same settings but
     * independently drawn spread.
     */
    public void spawn() {
        level.addFreshEntity(build());
    }
}
