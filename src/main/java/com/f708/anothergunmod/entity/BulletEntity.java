/*
 * A fast, gravity-free arrow that acts as a bullet. The full constructor aims it along the
 * shooter's look vector with Gaussian spread and places it just ahead of the eyes. Each tick()
 * counts lifetime and discards the bullet if it is slow or resting on a suffocating block, then
 * lets AbstractArrow move it and dispatch collisions to onHitEntity and onHitBlock. Entity hits
 * deal damage that shrinks with each target pierced, and the sixth hit discards the bullet. Block
 * hits either shatter glass-like blocks and carry on, or spawn debris, play the block's break
 * sound and discard. The client draws trail and ring particles, and the server plays a flyby sound
 * at most once per nearby player.
 */
package com.f708.anothergunmod.entity;

import com.f708.anothergunmod.core.ModDamageTypes;
import com.f708.anothergunmod.particle.ModParticleTypes;
import com.f708.anothergunmod.sounds.ModSounds;
import com.f708.anothergunmod.utils.ModTags;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.Tags;

public class BulletEntity extends AbstractArrow {


    /**
     * The tick budget. currentLifetime is incremented before the check, so with 100 the bullet
     * moves on ticks 1 to 99 and is discarded at the start of tick 100.
     */
    private int maxLifetime = 100;
    private int currentLifetime = 0;
    private float bulletSpeed = 3.0F;
    private Vec3 spread = Vec3.ZERO;

    private ParticleOptions particleType = ModParticleTypes.AIR_RING.get();
    private ParticleOptions particleTrailType = ModParticleTypes.BULLET_TRAIL.get();
    private SoundEvent hitBlockSound = ModSounds.BULLET_HIT_SOUND.get();
    private SoundEvent flybySound = ModSounds.BULLET_FLY.get();
    /**
     * UUIDs of players who have already heard this bullet's flyby sound, so each player hears it
     * at most once per bullet.
     */
    private Set<UUID> playersHeardFlyby = new HashSet<>();
    /**
     * End of the last client trail segment. The next tick draws from here to the new position so
     * that consecutive segments join without gaps.
     */
    private Vec3 lastTrailPos;
    /**
     * Position before super.tick() moves the bullet this tick. The glass-breaking path rewinds to
     * it so the next move re-covers the span where the glass stood.
     */
    private Vec3 prevPosThisTick = null;
    /**
     * While this is above zero, onHitBlock ignores block collisions. It is set to 1 after breaking
     * glass and counted down after each super.tick().
     */
    private int blockImmunityTicks = 0;
    /**
     * Count of entities already hit. It divides the damage of later hits and caps penetration at
     * six.
     */
    private int hitTargets = 0;
    /**
     * Once set, the client stops drawing both trail and ring particles.
     */
    private boolean blockHit = false;


    /**
     * Constructor matching the entity-type factory. It keeps the field defaults and sets no owner,
     * velocity or position.
     */
    public BulletEntity(EntityType<? extends BulletEntity> entityType, Level level) {
        super(entityType, level);

        this.pickup = Pickup.DISALLOWED;

    }

    public BulletEntity(EntityType<? extends BulletEntity> entityType, Level level, LivingEntity shooter, float speed, int lifetime, Vec3 spread, float damage) {
        super(entityType, level);

        // The entity itself is silenced. onHitBlock and checkFlybySound play their sounds
        // explicitly through the level and the player instead.
        this.setSilent(true);
        this.setOwner(shooter);
        this.setBaseDamage(damage);
        this.pickup = Pickup.DISALLOWED;

        this.bulletSpeed = speed;
        this.maxLifetime = lifetime;
        this.spread = spread;


        Random bulletRandom = new Random();
        Vec3 look = shooter.getLookAngle();
        // Independent Gaussian samples per axis are scaled by spread, and normalizing afterwards
        // keeps the speed exactly bulletSpeed. For example, look (0,0,1), samples (1,-1,0) and
        // spread 0.05 give (0.05,-0.05,1), which normalizes to about (0.05,-0.05,0.9975) and is
        // then scaled to length 3.
        Vec3 vel = look
                .add(bulletRandom.nextGaussian() * spread.x, bulletRandom.nextGaussian() * spread.y, bulletRandom.nextGaussian() * spread.z)
                .normalize()
                .scale(bulletSpeed);
        this.setDeltaMovement(vel);

        Vec3 startPos = null;


        // A sprinting shooter gets a spawn point 0.8 blocks along the look vector instead of 0.6.
        if (shooter.isSprinting()) {
            startPos = shooter.getEyePosition().add(look.scale(0.8d));
        } else {
            startPos = shooter.getEyePosition().add(look.scale(0.6d));
        }

        this.setPos(startPos.x, startPos.y, startPos.z);
        // Seeds the trail origin at the spawn point. Bullets made with the other constructor leave
        // this field null, and tick() then falls back to the current position.
        this.lastTrailPos = this.position();

        // TODO: 添加子弹种类判定，然后取代此方式实现子弹不同音效与粒子种类
        this.hitBlockSound = ModSounds.BULLET_HIT_SOUND.get();
        this.flybySound = ModSounds.BULLET_FLY.get();
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        // A fixed 0.3-block cube whatever the pose.
        return EntityDimensions.scalable(0.3f, 0.3f);
    }

    // 数据同步属性定义
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
    }

    @Override
    public void tick() {
        // 生命周期检查
        currentLifetime++;
        // Lifetime is checked before anything else, so an expired bullet is removed without moving
        // again.
        if (currentLifetime >= maxLifetime) {
            this.discard();
            return;
        }

        // 如果子弹已经无法飞行了则直接销毁
        float speed = (float)this.getDeltaMovement().length();
        // Removes a bullet moving under 2 blocks per tick, or one whose supporting block is
        // suffocating. A builder speed below 2 therefore discards the bullet on its first tick.
        if (speed < 2 || this.getBlockStateOn().isSuffocating(this.level(), this.getOnPos())) {
            this.discard();
            return; // 速度太慢，直接销毁
        }
        // Must be captured before super.tick() moves the bullet, because onHitBlock rewinds to it
        // after breaking glass.
        prevPosThisTick = this.position();

        Vec3 from = this.lastTrailPos != null ? this.lastTrailPos : this.position();
        // Arrow movement and collision run here. This may call onHitEntity or onHitBlock, and may
        // discard the bullet.
        super.tick();

        // 执行命中后退避帧计时
        if (this.blockImmunityTicks > 0) this.blockImmunityTicks--;

        // The trail starts on the second tick and stops for good once a block has been hit.
        if (this.level().isClientSide && this.currentLifetime > 1 && !this.blockHit) spawnTrail(from, this.position());

        // Ring particles appear on ticks 5, 10, 15 and so on.
        if (this.level().isClientSide && this.currentLifetime % 5 == 0 && !this.blockHit) {
            this.level().addParticle(this.particleType, this.getX(), this.getY(), this.getZ(),
                    0, 0, 0);
        }
        this.lastTrailPos = this.position();


        // 处理音效
        if (!this.level().isClientSide) {
            // Flyby checks run only on the server, where playersHeardFlyby is kept.
            this.checkFlybySound();
        }

    }


    // 检测并播放飞行音效
    private void checkFlybySound() {
        // Hearing range is the bullet's box grown by 2 blocks on every side. Each non-owner player
        // who hasn't heard it yet has a 50% chance per tick of hearing it now.
        AABB largeBoundingBox = this.getBoundingBox().inflate(2.0);
        List<Player> nearbyPlayers = this.level().getEntitiesOfClass(Player.class, largeBoundingBox);

        for (Player player : nearbyPlayers) {
            if (player != this.getOwner()
                    && !this.playersHeardFlyby.contains(player.getUUID())
                    && random.nextBoolean()) {
                // 听到子弹飞过的音效
                player.playNotifySound(this.flybySound, SoundSource.HOSTILE, 0.5F, 1.0F);
                this.playersHeardFlyby.add(player.getUUID());
            }
        }
    }

    // 处理碰撞 - 造成伤害
    protected void onHitEntity(EntityHitResult result) {
        // Damage is applied on the server only.
        if (this.level().isClientSide) return;

        Entity entity = result.getEntity();
        // The bullet is the direct entity and the owner is the attacker, with the hit position
        // taken from the bullet.
        DamageSource src = new DamageSource(
                this.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(ModDamageTypes.BULLET_DAMAGE),
                this,
                this.getOwner(),
                this.position()
        );

        // 清除目标的无敌时间，让同一tick内的后续命中也能生效
        entity.invulnerableTime = 0;
        float base = (float) this.getBaseDamage();
        // Damage is divided by the hits so far plus one, capped at 5. With base 5.0 the first
        // target takes 5.0, the second 2.5, the third about 1.67, the fourth 1.25, and the fifth
        // and sixth 1.0 each.
        int divider = Math.min(this.hitTargets + 1, 5);
        float damage = base / divider;

        // A blocking player loses 5 durability on the shield in the active hand and takes half the
        // divided damage, for example 2.5 from a first hit at base 5.0.
        if (entity instanceof Player player && player.isBlocking()) {
            ItemStack shield = player.getUseItem();

            // 消耗盾牌耐久
            shield.hurtAndBreak(5, player, player.getUsedItemHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);

            // 造成50%伤害
            entity.hurt(src, damage / 2f);
        } else {
            entity.hurt(src, damage);
        }

        // The counter rises whether or not hurt succeeded. Reaching six discards the bullet.
        this.hitTargets++;
        if (this.hitTargets >= 6) { // 穿透目标数上限
            this.discard();
        }

    }

    // 处理碰撞 - 命中方块
    @Override
    protected void onHitBlock(BlockHitResult result) {
        // 设置子弹碰撞状态
        this.blockHit = true;

        // 处于方块免疫时间，不进行碰撞处理
        if (this.blockImmunityTicks > 0) return;

        // 命中方块的处理只在服务端进行
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            // On the client, the arrow's own block-hit handling runs instead.
            super.onHitBlock(result);
            return;
        }

        BlockState hitBlock = serverLevel.getBlockState(result.getBlockPos());
        Vec3 hitPos = result.getLocation();

        // 方块为玻璃类型则破坏之，并停止降速。
        if (hitBlock.is(Tags.Blocks.GLASS_BLOCKS) ||
                hitBlock.is(Tags.Blocks.GLASS_PANES) ||
                hitBlock.is(ModTags.Blocks.BREAKABLE_WITH_BULLET)) {

            // Glass, glass panes and blocks in the bullet-breakable tag are destroyed without
            // drops, and the bullet keeps its velocity.
            serverLevel.destroyBlock(result.getBlockPos(), false, this);
            Vec3 vel = this.getDeltaMovement();

            // Rewinding to the start of the tick lets the next move re-cover the span where the
            // glass stood, and one tick of immunity stops the same contact from being handled
            // again. Without a saved position, the bullet steps back 0.05 blocks along its
            // velocity, or stays put if its speed is under 0.001.
            if (this.prevPosThisTick != null) {
                this.setPos(this.prevPosThisTick.x, this.prevPosThisTick.y, this.prevPosThisTick.z);
                this.lastTrailPos = this.prevPosThisTick;
            } else {
                Vec3 back = vel.lengthSqr() > 1.0e-6 ? vel.normalize().scale(-0.05) : Vec3.ZERO;
                this.setPos(this.getX() + back.x, this.getY() + back.y, this.getZ() + back.z);
            }
            this.blockHit = true;
            // Restores the velocity read before the rewind, so breaking glass costs no speed.
            this.setDeltaMovement(vel);
            this.blockImmunityTicks = 1;
            return;
        }

        // 生成破坏粒子
        this.spawnBlockParticles(serverLevel, hitBlock, hitPos, result.getDirection());

        // 播放碰撞音效
        SoundEvent hitSound = getBlockHitSound(hitBlock);
        // Pitch is randomized between 0.8 and 1.2. The null player argument lets every nearby
        // player hear it.
        serverLevel.playSound(
                null,
                result.getBlockPos(),
                hitSound,
                SoundSource.BLOCKS,
                1.0F,
                0.8F + serverLevel.random.nextFloat() * 0.4F
        );

        this.blockHit = true;
        // Any block outside the breakable set ends the bullet after its effects.
        this.discard();
    }

    /**
     * 射线插值弹道
     * - step 控制采样间距，最多 64 个点
     * - 随机抖动打破纯 lerp 的规则排列
     */
    private void spawnTrail(Vec3 from, Vec3 to) {
        double dist = from.distanceTo(to);
        if (dist < 1.0e-4) return;

        // 期望采样间距（越小越细）
        double step = 0.15; // 可调
        // With points spaced about 0.15 blocks apart, a 3-block segment needs about 20 points. A
        // 12-block segment would need 80 and is clamped to 64. The first point lies one step past
        // from and the last lands on to.
        int points = Mth.clamp(Mth.ceil(dist / step), 1, 64); // 最高 64 点，防卡顿

        for (int i = 1; i <= points; i++) {
            double t = i / (double) points;
            double x = Mth.lerp(t, from.x, to.x);
            double y = Mth.lerp(t, from.y, to.y);
            double z = Mth.lerp(t, from.z, to.z);

            // 轻微抖动，打散纯 lerp 的重影感
            double jitter = 0.02;
            // Each point is offset by at most 0.01 blocks per axis.
            double ox = (this.random.nextDouble() - 0.5) * jitter;
            double oy = (this.random.nextDouble() - 0.5) * jitter;
            double oz = (this.random.nextDouble() - 0.5) * jitter;

            this.level().addParticle(
                    ModParticleTypes.BULLET_TRAIL.get(),
                    x + ox, y + oy, z + oz,
                    0.0, 0.0, 0.0
            );
        }
    }

    // 生成方块破坏粒子
    private void spawnBlockParticles(ServerLevel level, BlockState blockState, Vec3 hitPos, Direction hitSide) {
        // 使用方块自身的粒子类型
        BlockParticleOption blockParticle = new BlockParticleOption(ParticleTypes.BLOCK, blockState);

        // 生成多个破坏粒子
        Vec3 normal = Vec3.atLowerCornerOf(hitSide.getNormal());

        // Sends one particle eight times, each within 0.15 blocks of the hit point per axis. The
        // three values after the count lean 0.1 toward the struck face's normal with ±0.05 noise.
        for (int i = 0; i < 8; i++) {
            // 在碰撞点周围生成粒子
            double offsetX = (level.random.nextDouble() - 0.5) * 0.3;
            double offsetY = (level.random.nextDouble() - 0.5) * 0.3;
            double offsetZ = (level.random.nextDouble() - 0.5) * 0.3;

            // 粒子沿着法线方向散开
            double velocityX = normal.x * 0.1 + (level.random.nextDouble() - 0.5) * 0.1;
            double velocityY = normal.y * 0.1 + (level.random.nextDouble() - 0.5) * 0.1;
            double velocityZ = normal.z * 0.1 + (level.random.nextDouble() - 0.5) * 0.1;

            level.sendParticles(
                    blockParticle,
                    hitPos.x + offsetX,
                    hitPos.y + offsetY,
                    hitPos.z + offsetZ,
                    1, // 粒子数量
                    velocityX,
                    velocityY,
                    velocityZ,
                    0.1 // 速度
            );
        }
    }

    // 获取方块碰撞音效
    private SoundEvent getBlockHitSound(BlockState blockState) {
        // 获取方块的声音类型
        SoundType soundType = blockState.getSoundType();

        // 使用方块自身的破坏/碰撞音效
        return soundType.getBreakSound();
    }

    // 不能被拾取
    @SuppressWarnings("all")
    protected ItemStack getPickupItem() {
        return ItemStack.EMPTY;
    }

    @SuppressWarnings("all")
    protected ItemStack getDefaultPickupItem() {
        return ItemStack.EMPTY;
    }

    public boolean tryPickup(Player player) {
        // Refuses pickup for every player.
        return false;
    }


    // 无重力
    protected double getDefaultGravity() {
        // Zero gravity keeps the path straight for the whole lifetime.
        return 0.0;
    }

    // 无阻力
    protected float getWaterInertia() {
        // A factor of 1.0 leaves velocity unscaled while in water.
        return 1.0f;
    }

    // 重写碰撞音效
    @SuppressWarnings("all")
    protected SoundEvent getDefaultHitGroundSoundEvent() {
        // Returns the settable hitBlockSound instead of the arrow default.
        return this.hitBlockSound;
    }


    // 保持碰撞检测
    public boolean isNoPhysics() {
        // Keeps block collision on; a no-physics arrow would pass through blocks.
        return false;
    }

    // 渲染设置
    public boolean shouldRenderAtSqrDistance(double distance) {
        // 4096 is 64 squared, so the bullet renders within 64 blocks.
        return distance < 4096.0;
    }

    // 设置粒子效果
    public void setParticleType(ParticleOptions particleType) {
        // This changes only the ring particle. The trail always uses the bullet-trail particle.
        this.particleType = particleType;
    }

    // 设置碰撞音效
    public void setHitBlockSound(SoundEvent sound) {
        this.hitBlockSound = sound;
    }

    // 设置飞行音效
    public void setFlybySound(SoundEvent sound) {
        this.flybySound = sound;
    }

    // 加载数据
    public void readAdditionalSaveData(CompoundTag compound) {
        // Beside the arrow's own state (owner, damage), lifetime and speed are stored. Missing keys
        // read as 0, and a MaxLifetime of 0 discards the bullet on its next tick.
        super.readAdditionalSaveData(compound);
        this.maxLifetime = compound.getInt("MaxLifetime");
        this.currentLifetime = compound.getInt("CurrentLifetime");
        this.bulletSpeed = compound.getFloat("BulletSpeed");
    }

    // 保存数据
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("MaxLifetime", this.maxLifetime);
        compound.putInt("CurrentLifetime", this.currentLifetime);
        compound.putFloat("BulletSpeed", this.bulletSpeed);
    }
}
