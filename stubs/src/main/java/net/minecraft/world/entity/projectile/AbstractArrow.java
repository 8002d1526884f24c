// Stand-in for Minecraft 1.21.1's AbstractArrow: flies by its motion, hits blocks and living entities.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public Pickup pickup = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    protected boolean inGround;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public void setBaseDamage(double damage) { this.baseDamage = damage; }
    public double getBaseDamage() { return baseDamage; }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putDouble("damage", baseDamage);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("damage")) baseDamage = tag.getDouble("damage");
    }

    @Override
    protected double getDefaultGravity() {
        return 0.05;
    }

    protected float getWaterInertia() {
        return 0.6F;
    }

    @Override
    public void tick() {
        super.tick();
        // Once in the ground the arrow stays forever; the game's arrow despawns in time and falls
        // if its block is gone.
        if (inGround) return;
        Vec3 from = position();
        Vec3 to = from.add(getDeltaMovement());
        HitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.getType() != HitResult.Type.MISS) to = hit.getLocation();
        EntityHitResult entityHit = findHitEntity(from, to);
        if (entityHit != null) hit = entityHit;
        // An entity hit reaches the empty onHitEntity, so it deals no damage and the arrow flies
        // on, unlike the game's.
        if (hit.getType() != HitResult.Type.MISS) onHit(hit);
        if (isRemoved()) return;
        Vec3 v = getDeltaMovement();
        Vec3 next = position().add(v);
        setDeltaMovement(v.scale(isInWater() ? getWaterInertia() : 0.99F).add(0, -getGravity(), 0));
        setPos(next);
    }

    /** The living entity (not the owner) nearest to the start whose box, grown by 0.3, the segment crosses. */
    protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        Entity owner = getOwner();
        AABB area = getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0);
        EntityHitResult best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class, area)) {
            // The owner is never hit; the game's arrow may hit it once clear of it.
            if (e == owner || !e.isAlive()) continue;
            var at = e.getBoundingBox().inflate(0.3).clip(from, to);
            if (at.isPresent() && from.distanceToSqr(at.get()) < bestDist) {
                bestDist = from.distanceToSqr(at.get());
                best = new EntityHitResult(e, at.get());
            }
        }
        return best;
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        Vec3 toHit = result.getLocation().subtract(position());
        setDeltaMovement(toHit);
        setPos(position().subtract(toHit.normalize().scale(0.05)));
        inGround = true;
    }

    public enum Pickup {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }
}
