/*
 * An invisible, gravity-free projectile for one puff of a flamethrower. spawnBurst picks a
 * jittered direction from the shooter's look and a start point behind the torso, then spawnSingle
 * builds the entity and adds it to the level. Each tick first runs Projectile's tick, then removes
 * the jet in water, at the end of its lifetime or on a suffocating block. It then moves the jet
 * along its fixed direction at a speed shaped by an age envelope and a collision damper, and grows
 * its box with age. On the server, each living non-owner in that box and in line of sight of the
 * launch point is burned at a distance-dependent interval unless it is blocking with a shield.
 */
package com.f708.anothergunmod.entity;

import com.f708.anothergunmod.core.ModDamageTypes;
import com.f708.anothergunmod.particle.flame.FlameJetParams;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class FlameJetEntity extends Projectile {
    private int age = 0;
    private Vec3 baseDir = Vec3.ZERO; // 使用自定义方向；为零时不移动
    private float damagePerTick = FlameJetParams.DAMAGE_PER_TICK;
    /**
     * Set only by spawnSingle and not written to save data.
     */
    private Vec3 shootPos = null;

    // 速度缓冲：1.0=未受阻；接触后迅速降到低值
    private float speedMul = 1.0f;

    /**
     * Direction and launch point stay unset here. spawnSingle or loaded data supplies the
     * direction.
     */
    public FlameJetEntity(EntityType<? extends FlameJetEntity> type, Level level) {
        super(type, level);
        this.noPhysics = false; // 不穿墙
        this.setNoGravity(true);
        this.setInvisible(true);
    }

    /**
     * Returns null without spawning if level, shooter or direction is null. A non-positive damage
     * falls back to the default per-tick damage, and the start velocity is the renormalized
     * direction times the initial speed.
     */
    public static FlameJetEntity spawnSingle(ServerLevel level, LivingEntity shooter, Vec3 pos, Vec3 dirNormalized, float damagePerTick) {
        if (level == null || shooter == null || dirNormalized == null) {
            return null;
        }
        FlameJetEntity jet = new FlameJetEntity(ModEntities.FLAME_JET.get(), level);
        jet.setOwner(shooter);
        jet.setPos(pos.x, pos.y, pos.z);
        jet.baseDir = dirNormalized.normalize();
        jet.damagePerTick = damagePerTick > 0 ? damagePerTick : FlameJetParams.DAMAGE_PER_TICK;
        jet.setDeltaMovement(jet.baseDir.scale(FlameJetParams.INITIAL_SPEED));
        jet.shootPos = pos;
        level.addFreshEntity(jet);
        return jet;
    }

    /**
     * 以给定散布（与视线相对的随机偏移）生成一个火焰喷射实体，
     * 模拟火焰喷射器的“方向抖动”效果。
     */
    public static void spawnBurst(ServerLevel level, LivingEntity shooter, Vec3 spread, float damagePerTick) {
        // Missing level or shooter spawns nothing and reports nothing.
        if (level == null || shooter == null) {
            return;
        }
        Random rng = new Random();
        Vec3 look = shooter.getLookAngle().normalize();
        // 从玩家躯干位置出发，沿视线反方向后移 0.5 格
        Vec3 body = shooter.position().add(0, shooter.getBbHeight() * 0.4, 0);
        Vec3 startPos = body.add(look.scale(-0.5));

        // Gaussian jitter per axis, scaled by spread, then renormalized so that only the direction
        // changes.
        Vec3 dir = look.add(
                rng.nextGaussian() * spread.x,
                rng.nextGaussian() * spread.y,
                rng.nextGaussian() * spread.z
        ).normalize();

        spawnSingle(level, shooter, startPos, dir, damagePerTick);
    }

    @Override
    public void tick() {
        // 先让 Projectile 的逻辑生效（处理击中结果/移动拦截）
        super.tick();

        // 入水或已在流体中立即消失
        if (this.isInWaterOrBubble() || this.level().getFluidState(this.blockPosition()).is(FluidTags.WATER)) {
            discard();
            return;
        }

        // 生命周期
        if (age++ >= FlameJetParams.PROJECTILE_LIFETIME) {
            discard();
            return;
        }

        // 所在/踩在闷方块时销毁
        if (this.getBlockStateOn().isSuffocating(this.level(), this.getOnPos())) {
            discard();
            return;
        }

        // 速度包络（到达峰值后逐步降低）
        float t = (float) age / FlameJetParams.PROJECTILE_LIFETIME; // 0..1
        float env = FlameJetParams.speedFactor(t);
        // Speed is the initial speed times the envelope times the damper. A jet just blocked once,
        // with speedMul at 0.35, moves at about a third of the envelope speed.
        float speed = FlameJetParams.INITIAL_SPEED * env * speedMul;

        // 计算方向：使用自定义baseDir（不跟随玩家视角）
        if (baseDir.lengthSqr() > 1e-6) {
            Vec3 motion = baseDir.scale(speed);
            this.move(MoverType.SELF, motion);
            // 根据碰撞降速，未碰撞则缓慢恢复
            if (this.horizontalCollision || this.verticalCollision) {
                // Each blocked tick multiplies the damper by 0.35, down to a floor of 0.15, so
                // from 1.0 it goes to 0.35 and then 0.15. Each free tick closes 20% of the gap to
                // 1.0: 0.35, then 0.48, then 0.584.
                speedMul = Math.max(0.15f, speedMul * 0.35f);
            } else {
                speedMul = speedMul + (1.0f - speedMul) * 0.20f;
            }
        }

        // 动态更新AABB半径：随寿命线性放大
        float rStart = 0.5f; // 起手半径
        // 末段半径不小于起手半径
        float rEnd = Math.max(FlameJetParams.END_HITBOX_RADIUS, rStart);
        // The radius grows linearly from 0.5 to the end radius, never below 0.5. The box is
        // replaced each tick with a cube of side 2r around the current position.
        float r = Mth.lerp(t, rStart, rEnd);
        this.setBoundingBox(new AABB(
                this.getX() - r, this.getY() - r, this.getZ() - r,
                this.getX() + r, this.getY() + r, this.getZ() + r
        ));

        if (!this.level().isClientSide) {
            // A missing or non-living owner counts as none. Targets then use the fixed 10-tick
            // interval, and the jet itself stands as attacker in the damage source.
            LivingEntity owner = this.getOwner() instanceof LivingEntity le ? le : null;
            AABB box = this.getBoundingBox();
            // 只命中从发射点视线可达的目标
            for (LivingEntity target : this.level().getEntitiesOfClass(LivingEntity.class, box, e -> e.isAlive() && e != owner)) {
                    if (hasLineOfSightTo(owner, target)) {
                        // 按距离动态调整“每隔若干 tick 命中一次”的间隔：近距贴脸每5tick，远处每10tick
                        int interval = 10;
                        if (owner != null) {
                            double d = owner.distanceTo(target);
                            double factor = Mth.clamp((d - 1.0) / 1.0, 0.0, 1.0); // d<=1 -> 0, d>=2 -> 1
                            // At 1.5 blocks from the owner, factor 0.5 gives a lerp of 7.5, which
                            // rounds to an interval of 8 ticks.
                            interval = Math.round(Mth.lerp((float) factor, 5.0f, 10.0f));
                        }
                        // 以 tick 和实体 id 打散，保证不同实体不会同一帧结算
                        if (((age + target.getId()) % interval) != 0) continue;

                        // 若目标正在格挡：阻止本次伤害，消耗盾牌耐久并阻止点燃
                        if (target instanceof Player blocker && blocker.isBlocking()) {
                            // 确定使用的手以便耐久处理
                            InteractionHand hand = blocker.getUsedItemHand();
                            EquipmentSlot slot = (hand == InteractionHand.MAIN_HAND) ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
                            // 每次阻挡喷火消耗 5 点盾牌耐久
                            blocker.getUseItem().hurtAndBreak(5, blocker, slot);
                            continue; // 不造成伤害、不点燃
                        }

                        // Velocity is saved before hurt so that the horizontal push from the hit
                        // can be undone afterwards.
                        Vec3 prevVel = target.getDeltaMovement();
                        // With no owner, the jet is passed as both the direct source and the
                        // attacker.
                        DamageSource src = ModDamageTypes.flamethrower(this.level(), this, owner != null ? owner : this);
                        // 某些目标会在相邻tick对同一攻击源设置无敌时间(invulnerableTime)，
                        // 导致间隔打击（例如每10tick）时第二下被无视。显式清零以确保每次间隔都能结算伤害。
                        target.invulnerableTime = 0;
                        // Fire, velocity reset and aggro happen only when hurt reports that the
                        // damage landed.
                        boolean damaged = target.hurt(src, damagePerTick);
                        if (damaged) {
                            // 取消火焰推挤（只防水平推力，保留重力）
                            target.setDeltaMovement(prevVel.x, target.getDeltaMovement().y, prevVel.z);
                            // 叠加点燃时间（20 ticks = 1 秒）
                            target.setRemainingFireTicks(Math.max(target.getRemainingFireTicks(), 20));
                            // 记录最后攻击者，并让生物以其为目标
                            if (owner instanceof Player p) { // 若持有者处于创造模式，不留潜在敌意
                                if (!p.isCreative()) {
                                    target.setLastHurtByPlayer(p);
                                    if (target instanceof Mob mob) {
                                        mob.setTarget(p);
                                    }
                                }
                            } else if (owner != null) {
                                // A non-player living owner is recorded as the last attacking mob,
                                // and any mob that was hit targets it.
                                target.setLastHurtByMob(owner);
                                if (target instanceof Mob mob) {
                                    mob.setTarget(owner);
                                }
                            }
                        }
                    }
                }
        }
    }

    // 一次性检测是否存在任一LOS（中心或眼睛）到达目标
    private boolean hasLineOfSightTo(LivingEntity shooter, LivingEntity target) {
        // 使用“发射时 shootPos”为起点，保证起点一致性；读档后无发射点时用当前位置
        Vec3 start = this.shootPos != null ? this.shootPos : this.position();
        // Both rays are traced against block colliders only, ignoring fluids. A ray that reaches
        // its end without hitting a block counts as sight.
        Vec3 center = target.getBoundingBox().getCenter();
        Vec3 eyePos = target.getEyePosition();

        var eyeHit = this.level().clip(new ClipContext(
                start, eyePos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this));
        var centerHit = this.level().clip(new ClipContext(
                start, center,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this));
        return centerHit.getType() == HitResult.Type.MISS || eyeHit.getType() == HitResult.Type.MISS;
    }

    /**
     * The empty body means collisions reported by Projectile's tick never damage anything here.
     */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        // 由 tick() 中统一处理多目标命中与点燃
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        this.age = tag.getInt("Age");
        // A missing Dmg key falls back to the default, while a missing Age reads as 0.
        this.damagePerTick = tag.contains("Dmg") ? tag.getFloat("Dmg") : FlameJetParams.DAMAGE_PER_TICK;
        // 读取自定义方向
        double dx = tag.getDouble("DirX");
        double dy = tag.getDouble("DirY");
        double dz = tag.getDouble("DirZ");
        this.baseDir = new Vec3(dx, dy, dz);
        // Near-zero saved directions collapse to exactly zero, which tick() skips when moving.
        if (this.baseDir.lengthSqr() <= 1e-6) this.baseDir = Vec3.ZERO;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Age", this.age);
        tag.putFloat("Dmg", this.damagePerTick);
        // 保存自定义方向
        tag.putDouble("DirX", this.baseDir.x);
        tag.putDouble("DirY", this.baseDir.y);
        tag.putDouble("DirZ", this.baseDir.z);
    }

    @Override
    public boolean isPickable() { return true; }

    /**
     * Hides the burning overlay on the jet itself.
     */
    @Override
    public boolean displayFireAnimation() { return false; }
}
