// Stand-in for Minecraft 1.21.1's Entity: only what the mod and the stand-in use.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Entity extends AttachmentHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    private int id;
    private UUID uuid;
    private Vec3 position = Vec3.ZERO;
    public double xo, yo, zo;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private EntityDimensions dimensions;
    private Pose pose = Pose.STANDING;
    private boolean onGround;
    public boolean horizontalCollision, verticalCollision;
    public boolean noPhysics;
    public int invulnerableTime;
    public int tickCount;
    private boolean removed;
    private boolean silent, noGravity, invisible, shiftKeyDown, sprinting;
    private int remainingFireTicks;
    protected boolean wasTouchingWater;
    protected final RandomSource random;
    protected final SynchedEntityData entityData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // The random is seeded from the level's random, so a fixed level seed repeats each
        // entity's UUID; the game's Entity takes an unseeded RandomSource.
        this.random = RandomSource.create(level.random.nextLong());
        // Client copies get id 0 here, while the game's constructor draws a fresh counter id on
        // both sides.
        this.id = level.isClientSide ? 0 : ENTITY_COUNTER.incrementAndGet();
        this.uuid = new UUID(random.nextLong(), random.nextLong());
        this.dimensions = getDimensions(Pose.STANDING);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(0, 0, 0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Level level() { return level; }
    public RandomSource getRandom() { return random; }

    public EntityDimensions getDimensions(Pose pose) {
        return type.getDimensions();
    }

    public Pose getPose() { return pose; }

    public void setPose(Pose pose) {
        if (this.pose != pose) {
            this.pose = pose;
            this.dimensions = getDimensions(pose);
            setPos(position);
        }
    }

    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public int getBlockX() { return Mth.floor(position.x); }
    public int getBlockY() { return Mth.floor(position.y); }
    public int getBlockZ() { return Mth.floor(position.z); }

    public void setPos(double x, double y, double z) {
        setPos(new Vec3(x, y, z));
    }

    public void setPos(Vec3 pos) {
        this.position = pos;
        this.bb = dimensions.makeBoundingBox(pos);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
        setYRot(yRot);
        setXRot(xRot);
        yRotO = yRot;
        xRotO = xRot;
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { this.deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    /**
     * This clamps to -90..90, while the game's setXRot stores any finite value and the clamp
     * happens in turn.
     */
    public void setXRot(float xRot) { this.xRot = Mth.clamp(xRot, -90.0F, 90.0F); }
    /**
     * This returns the body yaw, while the game's base Entity returns 0 here and only LivingEntity
     * tracks a head yaw.
     */
    public float getYHeadRot() { return yRot; }
    public AABB getBoundingBox() { return bb; }
    public void setBoundingBox(AABB bb) { this.bb = bb; }
    public float getBbHeight() { return dimensions.height(); }
    public float getEyeHeight() { return dimensions.eyeHeight(); }
    public double getEyeY() { return position.y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public Vec3 getEyePosition(float partialTick) {
        return new Vec3(Mth.lerp(partialTick, xo, getX()), Mth.lerp(partialTick, yo, getY()) + getEyeHeight(), Mth.lerp(partialTick, zo, getZ()));
    }
    public Vec3 getLookAngle() { return Vec3.directionFromRotation(getXRot(), getYRot()); }
    public Vec3 getViewVector(float partialTick) { return Vec3.directionFromRotation(getViewXRot(partialTick), getViewYRot(partialTick)); }
    public float getViewXRot(float partialTick) { return partialTick == 1.0F ? xRot : Mth.lerp(partialTick, xRotO, xRot); }
    public float getViewYRot(float partialTick) { return partialTick == 1.0F ? yRot : Mth.lerp(partialTick, yRotO, yRot); }
    public boolean onGround() { return onGround; }

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        xo = getX();
        yo = getY();
        zo = getZ();
        xRotO = getXRot();
        yRotO = getYRot();
        tickCount++;
        // Only the fluid in the block at the feet counts, while the game tests fluid overlap
        // against the whole bounding box.
        wasTouchingWater = level.getFluidState(blockPosition()).is(Fluids.WATER);
        if (remainingFireTicks > 0) {
            if (wasTouchingWater) {
                remainingFireTicks = 0;
            } else {
                if (remainingFireTicks % 20 == 0 && !level.isClientSide) {
                    hurt(level.damageSources().onFire(), 1.0F);
                }
                remainingFireTicks--;
            }
        }
    }

    /** Moves by the given motion, stopped by solid blocks one axis at a time (Y, then X, then Z). */
    public void move(MoverType type, Vec3 motion) {
        if (noPhysics) {
            setPos(position.add(motion));
            return;
        }
        // There is no step-up, and X always goes before Z. The game steps up onto low blocks and
        // moves along the larger of X and Z first.
        AABB box = bb;
        double dy = level.collideAxis(box, 1, motion.y);
        box = box.move(0, dy, 0);
        double dx = level.collideAxis(box, 0, motion.x);
        box = box.move(dx, 0, 0);
        double dz = level.collideAxis(box, 2, motion.z);
        horizontalCollision = dx != motion.x || dz != motion.z;
        verticalCollision = dy != motion.y;
        onGround = verticalCollision && motion.y < 0;
        setPos(position.add(dx, dy, dz));
        if (horizontalCollision || verticalCollision) {
            setDeltaMovement(dx != motion.x ? 0 : deltaMovement.x, dy != motion.y ? 0 : deltaMovement.y,
                    dz != motion.z ? 0 : deltaMovement.z);
        }
    }

    /** The game's entity update packets: this client copy takes the server entity's state (not the rotation of the player it plays). */
    public void syncFrom(Entity server, boolean localPlayer) {
        setPos(server.position());
        setDeltaMovement(server.getDeltaMovement());
        setPose(server.getPose());
        remainingFireTicks = server.remainingFireTicks;
        invisible = server.invisible;
        noGravity = server.noGravity;
        if (!localPlayer) {
            setYRot(server.getYRot());
            setXRot(server.getXRot());
            shiftKeyDown = server.shiftKeyDown;
            sprinting = server.sprinting;
        }
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
        setDeltaMovement(Vec3.ZERO);
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() { return removed; }
    public boolean isAlive() { return !removed; }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public void setSilent(boolean silent) { this.silent = silent; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }
    public boolean isCrouching() { return pose == Pose.CROUCHING; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    /**
     * This is always false, while the game keeps a swimming flag.
     */
    public boolean isSwimming() { return false; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { this.remainingFireTicks = ticks; }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public boolean displayFireAnimation() { return isOnFire(); }
    public boolean isPickable() { return false; }
    public boolean isInWater() { return wasTouchingWater; }
    /**
     * Only water counts here, while the game's version also counts bubble columns.
     */
    public boolean isInWaterOrBubble() { return wasTouchingWater; }

    public boolean isEyeInFluidType(FluidType type) {
        return level.getFluidState(BlockPos.containing(getX(), getEyeY(), getZ())).getFluidType() == type;
    }

    public BlockPos getOnPos() {
        return BlockPos.containing(getX(), getY() - 0.2, getZ());
    }

    public BlockState getBlockStateOn() {
        return level.getBlockState(getOnPos());
    }

    protected double getDefaultGravity() {
        return 0.0;
    }

    public double getGravity() {
        return noGravity ? 0.0 : getDefaultGravity();
    }

    public float distanceTo(Entity e) {
        return (float) Math.sqrt(distanceToSqr(e));
    }

    public double distanceToSqr(Entity e) {
        return position.distanceToSqr(e.position());
    }

    public double distanceToSqr(Vec3 v) {
        return position.distanceToSqr(v);
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!silent) {
            level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
        }
    }

    public Component getName() {
        return Component.translatable(type.getDescriptionId());
    }

    public String getScoreboardName() {
        return uuid.toString();
    }

    @Override
    public String toString() {
        return getName().getString() + "#" + id;
    }
}
