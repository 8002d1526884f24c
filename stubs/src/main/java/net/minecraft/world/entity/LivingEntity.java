// Stand-in for Minecraft 1.21.1's LivingEntity: only what the mod and the stand-in use.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private float health;
    protected float lastHurt;
    public int deathTime;
    public float yBodyRot;
    public float yHeadRot;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private LivingEntity lastHurtByMob;
    protected Player lastHurtByPlayer;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = getMaxHealth();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);

    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    /**
     * This is fixed at 20, while the game's getMaxHealth reads the max health attribute.
     */
    public float getMaxHealth() { return 20.0F; }
    public boolean isDeadOrDying() { return health <= 0; }
    public boolean isSleeping() { return false; }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0;
    }

    @Override
    public float getYHeadRot() { return yHeadRot; }
    public void setYBodyRot(float rot) { this.yBodyRot = rot; }

    @Override
    public void setYRot(float yRot) {
        super.setYRot(yRot);
        this.yHeadRot = yRot;
    }

    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    @Override
    protected double getDefaultGravity() {
        return 0.08;
    }

    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) invulnerableTime--;
        updatingUsingItem();
        // The swing always lasts 6 ticks, while in the game the swing duration changes with haste
        // and mining fatigue.
        if (swinging && ++swingTime >= 6) {
            swinging = false;
            swingTime = 0;
        }
        aiStep();
        tickEffects();
        if (isDeadOrDying()) tickDeath();
    }

    public void aiStep() {
        if (!level().isClientSide) travel();
    }

    /** Gravity, the move with collision, then air or ground friction, as the game's travel. */
    protected void travel() {
        double g = getGravity();
        if (getDeltaMovement().y <= 0 && hasEffect(MobEffects.SLOW_FALLING)) g = Math.min(g, 0.01);
        move(MoverType.SELF, getDeltaMovement());
        Vec3 v = getDeltaMovement();
        if (isInWater()) {
            setDeltaMovement(v.x * 0.8, v.y * 0.8 - g / 4, v.z * 0.8);
        } else {
            // Ground friction assumes the default slipperiness of 0.6, since 0.6 × 0.91 = 0.546.
            // The game reads the friction of the block underfoot, so ice slides further.
            float f = onGround() ? 0.546F : 0.91F;
            setDeltaMovement(v.x * f, (v.y - g) * 0.98, v.z * f);
        }
    }

    protected void tickDeath() {
        if (++deathTime >= 20 && !level().isClientSide && !(this instanceof Player)) discard();
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // There are no shield or damage-type immunity checks here, unlike the game's hurt, which
        // can cancel damage blocked by a raised shield.
        if (level().isClientSide || isDeadOrDying()) return false;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
        } else {
            invulnerableTime = 20;
            actuallyHurt(source, amount);
        }
        lastHurt = amount;
        Vec3 from = source.getDirectEntity() instanceof net.minecraft.world.entity.projectile.Projectile p
                ? position().subtract(p.getDeltaMovement()) : source.getSourcePosition();
        if (from != null) knockback(0.4, from.x - getX(), from.z - getZ());
        if (isDeadOrDying()) die(source);
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        // The full amount is taken, while the game's actuallyHurt first lowers it for armour,
        // enchantments, effects and absorption.
        setHealth(health - amount);
        System.out.printf("hurt: %s by %.2f (%s) health %.2f%n", this, amount, source.typeId(), health);
    }

    public void knockback(double strength, double x, double z) {
        // Knockback resistance is ignored, while the game scales the strength down by it first.
        Vec3 dir = new Vec3(x, 0, z).normalize().scale(strength);
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x / 2 - dir.x, onGround() ? Math.min(0.4, v.y / 2 + strength) : v.y, v.z / 2 - dir.z);
    }

    public void die(DamageSource source) {
        System.out.println("death: " + this + " (" + source.typeId() + ")");
    }

    @Override
    public void syncFrom(Entity server, boolean localPlayer) {
        super.syncFrom(server, localPlayer);
        LivingEntity src = (LivingEntity) server;
        health = src.health;
        if (!localPlayer) {
            yBodyRot = src.yBodyRot;
            yHeadRot = src.yHeadRot;
        }
        if (!src.isUsingItem()) {
            stopUsingItem();
        } else if (!isUsingItem() || usedHand != src.usedHand) {
            stopUsingItem();
            startUsingItem(src.usedHand);
            useItemRemaining = src.useItemRemaining;
        }
        activeEffects.clear();
        src.activeEffects.forEach((k, v) -> activeEffects.put(k, new MobEffectInstance(k, v.getDuration())));
    }

    public void swing(InteractionHand hand) {
        swinging = true;
        swingTime = 0;
        swingingArm = hand;
    }

    public float getAttackAnim(float partialTick) {
        return swinging ? Math.min(1.0F, (swingTime + partialTick) / 6.0F) : 0.0F;
    }

    public void setLastHurtByPlayer(Player player) { this.lastHurtByPlayer = player; }
    public void setLastHurtByMob(LivingEntity mob) { this.lastHurtByMob = mob; }

    // Items in hand and use

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        if (stack.getItem() instanceof ArmorItem armor) return armor.getEquipmentSlot();
        return stack.is(Items.SHIELD) ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND;
    }

    /**
     * This sums the defence of each ArmorItem worn in its own slot, while the game reads the
     * armour attribute, so other modifiers count there too.
     */
    public int getArmorValue() {
        int sum = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.isArmor() && getItemBySlot(slot).getItem() instanceof ArmorItem armor
                    && armor.getEquipmentSlot() == slot) {
                sum += armor.getDefense();
            }
        }
        return sum;
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public InteractionHand getUsedItemHand() { return usedHand; }
    public int getUseItemRemainingTicks() { return useItemRemaining; }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            useItemRemaining = stack.getUseDuration(this);
            usedHand = hand;
        }
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    public void releaseUsingItem() {
        if (!useItem.isEmpty()) useItem.releaseUsing(level(), this, getUseItemRemainingTicks());
        stopUsingItem();
    }

    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        ItemStack inHand = getItemInHand(usedHand);
        if (inHand.getItem() != useItem.getItem()) {
            stopUsingItem();
            return;
        }
        useItem = inHand;
        useItem.onUseTick(level(), this, getUseItemRemainingTicks());
        if (--useItemRemaining == 0 && !level().isClientSide) {
            ItemStack result = useItem.finishUsingItem(level(), this);
            setItemInHand(usedHand, result);
            stopUsingItem();
        }
    }

    /** A shield in use for 5 ticks or more blocks. */
    public boolean isBlocking() {
        // This tests the ShieldItem class, while the game tests for the block use animation.
        return isUsingItem() && useItem.getItem() instanceof ShieldItem
                && useItem.getUseDuration(this) - useItemRemaining >= 5;
    }

    // Effects

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public void addEffect(MobEffectInstance effect) {
        activeEffects.put(effect.getEffect(), effect);
    }

    private void tickEffects() {
        activeEffects.values().removeIf(e -> !e.tick());
    }
}
