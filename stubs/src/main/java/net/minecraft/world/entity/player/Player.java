// Stand-in for Minecraft 1.21.1's Player: only what the mod and the stand-in use.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean creative;
    protected int attackStrengthTicker;
    private ItemStack lastItemInMainHand = ItemStack.EMPTY;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        return pose == Pose.CROUCHING ? EntityDimensions.scalable(0.6F, 1.5F).withEyeHeight(1.27F)
                : EntityType.PLAYER.getDimensions();
    }

    public Inventory getInventory() { return inventory; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public boolean isCreative() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        // Only the shift key sets the pose; the game's player also weighs swimming, sleeping,
        // gliding and whether the pose fits.
        setPose(isShiftKeyDown() ? Pose.CROUCHING : Pose.STANDING);
        attackStrengthTicker++;
        ItemStack main = getMainHandItem();
        if (main.getItem() != lastItemInMainHand.getItem()) attackStrengthTicker = 0;
        lastItemInMainHand = main;
        super.tick();
        cooldowns.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    @Override
    public void aiStep() {
        inventory.tick();
        super.aiStep();
    }

    /** Fists and every stand-in item attack 4 times a second: full strength after 5 ticks. */
    public float getAttackStrengthScale(float partialTick) {
        return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + partialTick) / 5.0F));
    }

    public void resetAttackStrengthTicker() {
        attackStrengthTicker = 0;
    }

    public boolean isScoping() {
        return isUsingItem() && getUseItem().is(Items.SPYGLASS);
    }

    public boolean isFallFlying() {
        // Always false, unlike the game, where it reports elytra gliding.
        return false;
    }

    public void attack(Entity target) {
        float scale = getAttackStrengthScale(0.5F);
        resetAttackStrengthTicker();
        // Damage starts from a fixed 1.0 with no criticals, knockback, sweep or enchantment bonus;
        // a scale of 0.5 gives 0.2 + 0.25 * 0.8 = 0.4.
        target.hurt(level().damageSources().playerAttack(this), 1.0F * (0.2F + scale * scale * 0.8F));
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Creative blocks every source; in the game, sources that bypass invulnerability, like the
        // void, still hurt creative players.
        return !creative && super.hurt(source, amount);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    @Override
    public void syncFrom(Entity server, boolean localPlayer) {
        Player src = (Player) server;
        creative = src.creative;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            boolean hand = i == src.inventory.selected || i >= 36;
            if ((localPlayer || hand) && !ItemStack.matches(inventory.getItem(i), src.inventory.getItem(i))) {
                inventory.setItem(i, src.inventory.getItem(i).copy());
            }
        }
        if (localPlayer) {
            cooldowns.copyFrom(src.cooldowns);
        } else {
            inventory.selected = src.inventory.selected;
        }
        super.syncFrom(server, localPlayer);
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    public void drop(ItemStack stack, boolean throwRandomly) {
        // Only prints; the game's player spawns the dropped item in the world.
        System.out.println("drop: " + this + " drops " + stack);
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    @Override
    public void playSound(SoundEvent sound, float volume, float pitch) {
        level().playSound(this, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    @Override
    public String getScoreboardName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
