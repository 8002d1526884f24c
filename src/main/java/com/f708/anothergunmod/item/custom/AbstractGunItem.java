/*
 * Base behaviour for the gun items: holding use fires repeatedly, reloads finish over inventory
 * ticks, and tooltips list damage, fire rate and recoil. use starts an item use, after which
 * onUseTick calls use again each tick; use checks canShoot and the hands, and shoot hands the shot
 * itself to GunUtils and posts a shoot event. Reloading is driven by a RELOADING flag on the stack
 * together with the item cooldown: inventoryTick waits for the cooldown to lapse while the gun
 * stays in hand, then performReload moves ammunition from the inventory into the stack's data
 * components. Subclasses supply the stats and the ammo accounting through the abstract methods.
 */
package com.f708.anothergunmod.item.custom;

import com.f708.anothergunmod.AnotherGunMod;
import com.f708.anothergunmod.core.WeaponAnimationManager;
import com.f708.anothergunmod.core.events.WeaponReloadEvent;
import com.f708.anothergunmod.core.events.WeaponShootEvent;
import com.f708.anothergunmod.data.ModDataAttachments;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.item.ModItems;
import com.f708.anothergunmod.network.packets.S2C_ScopingDataPacket;
import com.f708.anothergunmod.utils.GunUtils;
import com.f708.anothergunmod.utils.Utils;
import com.f708.anothergunmod.utils.WeaponEventSynchronizer;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

public abstract class AbstractGunItem extends Item {
    public AbstractGunItem(Properties properties) {
        // Forces a stack size of 1 whatever the caller passed, since ammo, reload and scope state
        // are kept per stack in data components.
        super(properties.stacksTo(1));
    }

    /**
     * Ammunition kind a subclass reports through magazineType; AutoGun reports BIGMAGAZINE.
     */
    public enum MagazineType {
        BULLET, SHELL, BIGMAGAZINE, BLAZEROD
    }

    /**
     * Damage as a whole number; the tooltip shows it converted to float.
     */
    public abstract int rangedDamage();

    public abstract int bulletAmountPerShot();

    /**
     * Capacity that a subclass's isMaxAmmo compares the current count against, e.g. 20 for
     * AutoGun.
     */
    public abstract int maxAmmo();

    /**
     * Recoil and fire rate take the stack so a value can depend on its components; the tooltip
     * calls both with the hovered stack.
     */
    public abstract int recoil(ItemStack gun);

    public abstract int fireRate(ItemStack gun);

    public abstract int reloadTime();

    public abstract WeaponAnimationManager.WeaponType weaponType();

    public abstract MagazineType magazineType();

    public abstract boolean magazineAttached(ItemStack gun);

    public abstract boolean isAmmoEmpty(ItemStack gun);

    /**
     * Checked in use and again in shoot; AutoGun lets creative players through regardless of ammo
     * or cooldown.
     */
    public abstract boolean canShoot(ItemStack gun, Player player);

    public abstract boolean isMaxAmmo(ItemStack gun);

    public abstract void descreaseAmmo(ItemStack gun);

    public abstract int getAmmo(ItemStack gun);

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 72000 ticks is one hour at 20 ticks per second, so holding the button keeps the use
        // running and onUseTick keeps firing until releaseUsing stops it.
        return 72000;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        // Only the server fires; on the client this returns pass without starting a use.
        if (level instanceof ServerLevel serverLevel) {
            // Refuses when both hands hold something, see holdingInnaporatedItem.
            if (canShoot(player.getItemInHand(usedHand), player) && !holdingInnaporatedItem(player)) {
                shoot(player, player.getItemInHand(usedHand), serverLevel);
                // Each accepted call costs one durability point, even when shoot then returns
                // early on the one-gun check.
                player.getItemInHand(usedHand).hurtAndBreak(1, player,
                        player.getEquipmentSlotForItem(player.getItemInHand(usedHand)));
                // Starting the use is what makes onUseTick run on later ticks, turning a single
                // press into continuous fire.
                player.startUsingItem(usedHand);
            }
        }
        // Passes in every case, so the result never claims the interaction.
        return InteractionResultHolder.pass(player.getItemInHand(usedHand));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Clicking a block fires exactly as clicking air does.
        use(context.getLevel(), context.getPlayer(), context.getHand());
        return InteractionResult.PASS;
    }

    @Override
    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
        // Keeps firing every tick while the use button is held
        if (livingEntity instanceof Player player) {
            for (InteractionHand hand : InteractionHand.values()) {
                // Matches by item type rather than by stack, so use is called for every hand
                // holding this kind of gun.
                if (player.getItemInHand(hand).getItem() == stack.getItem()) {
                    use(level, player, hand);
                }
            }
        }
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeCharged) {
        if (livingEntity instanceof Player player) {
            // Ending the use stops the per-tick onUseTick calls and with them the firing.
            player.stopUsingItem();
        }
    }

    public void shoot(Player player, ItemStack stack, Level level) {
        if (!player.level().isClientSide) {
            // Because use reaches here every tick while the button is held, this cooldown check is
            // what spaces the shots.
            if (player.getCooldowns().isOnCooldown(this) || !canShoot(stack, player))
                return;
            // Only fires when a gun is held in exactly one hand.
            boolean holdingGunInMainHand = player.getMainHandItem().getItem() instanceof AbstractGunItem;
            boolean holdingGunInOffhand = player.getOffhandItem().getItem() instanceof AbstractGunItem;
            // XOR is true for a gun in exactly one hand; guns in both hands give true ^ true =
            // false and nothing fires.
            boolean holdingSingle = holdingGunInOffhand ^ holdingGunInMainHand;
            if (holdingSingle) {
                GunUtils.shoot(player, level, stack);
                // Puts the vanilla shield on a 35-tick cooldown after each shot, so a shield
                // cannot be raised for 1.75 seconds.
                player.getCooldowns().addCooldown(Items.SHIELD, 35);
                // The event is posted on the NeoForge bus first and then passed to
                // WeaponEventSynchronizer together with 64.0.
                WeaponShootEvent shootEvent = new WeaponShootEvent(player, weaponType());
                NeoForge.EVENT_BUS.post(shootEvent);
                WeaponEventSynchronizer.syncShootEvent(shootEvent, 64.0);
            }
        }
    }

    /**
     * Server-side reload request: magazine guns (autogun, machinegun) go to GunUtils.reload, other
     * guns return early once full, and otherwise a reload event is posted and passed to the
     * synchronizer with 32.0.
     */
    public void reload(Player player, ItemStack stack) {
        if (!player.level().isClientSide) {
            if (stack.getItem() instanceof AbstractGunItem gunItem) {
                if (gunItem.weaponType() == WeaponAnimationManager.WeaponType.AUTOGUN
                        || gunItem.weaponType() == WeaponAnimationManager.WeaponType.MACHINEGUN) {
                    if (gunItem.magazineAttached(stack))
                        GunUtils.reload(player, stack);
                } else {
                    // Non-magazine guns stop here when already full, so no reload event is posted
                    // either.
                    if (isMaxAmmo(stack))
                        return;
                }
                GunUtils.reload(player, stack);
            }
            WeaponReloadEvent reloadEvent = new WeaponReloadEvent(player, weaponType());
            NeoForge.EVENT_BUS.post(reloadEvent);
            WeaponEventSynchronizer.syncReloadEvent(reloadEvent, 32.0);
        }
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target,
            InteractionHand hand) {
        // Right-clicking a mob starts the use before calling use, so the per-tick firing begins
        // even if use declines this first shot.
        player.startUsingItem(hand);
        use(player.level(), player, hand);
        return InteractionResult.PASS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents,
            TooltipFlag tooltipFlag) {
        // The spyglass hint appears only on rifles that do not yet have one attached.
        if (stack.is(ModItems.RIFLE.get())
                && !stack.getOrDefault(ModDataComponents.SPYGLASS_ATTACHED.get(), false))
            tooltipComponents.add(Component.translatable("tooltip.anothergunmod.spyglass"));
        tooltipComponents.add(Component.empty());
        tooltipComponents.add(Component.translatable("item.modifiers.mainhand").withStyle(ChatFormatting.GRAY));
        // Each stat is built in its own try block, so an exception from one getter only replaces
        // that line with a red error line.
        try {
            // Held as float, so the text reads with a decimal, e.g. 5 is shown as "5.0"; fire rate
            // below stays an int and shows "5".
            float damage = rangedDamage();
            tooltipComponents
                    .add(Component
                            .literal(" ").append(Component.translatable("tooltip.anothergunmod.damage")
                                    .withStyle(ChatFormatting.DARK_GREEN))
                            .append(" ")
                            .append(Component.literal(String.valueOf(damage)).withStyle(ChatFormatting.DARK_GREEN)));
        } catch (Exception e) {
            tooltipComponents.add(Component.literal(" Error: damage").withStyle(ChatFormatting.RED));
        }
        try {
            int fireRate = fireRate(stack);
            tooltipComponents
                    .add(Component
                            .literal(" ").append(Component.translatable("tooltip.anothergunmod.firerate")
                                    .withStyle(ChatFormatting.DARK_GREEN))
                            .append(" ")
                            .append(Component.literal(String.valueOf(fireRate)).withStyle(ChatFormatting.DARK_GREEN)));
        } catch (Exception e) {
            tooltipComponents.add(Component.literal(" Error: firerate").withStyle(ChatFormatting.RED));
        }

        try {
            float recoilValue = recoil(stack);
            tooltipComponents
                    .add(Component
                            .literal(" ").append(Component.translatable("tooltip.anothergunmod.recoil")
                                    .withStyle(ChatFormatting.DARK_GREEN))
                            .append(" ")
                            .append(Component.literal(String.valueOf(recoilValue))
                                    .withStyle(ChatFormatting.DARK_GREEN)));
        } catch (Exception e) {
            tooltipComponents.add(Component.literal(" Error: recoil").withStyle(ChatFormatting.RED));
        }
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (entity instanceof Player player) {
            if (isReloading(stack)) {
                // Compares stack identity, so only the very stack being ticked counts as held, not
                // an equal copy.
                boolean isHeldInHand = player.getMainHandItem() == stack || player.getOffhandItem() == stack;
                if (!isHeldInHand) {
                    // Reload is cancelled when the gun leaves the hand
                    removeReloading(stack);
                    // Clears the cooldown as well, so a cancelled reload does not hold back the
                    // next shot or reload.
                    player.getCooldowns().removeCooldown(stack.getItem());
                } else if (!player.getCooldowns().isOnCooldown(stack.getItem())) {
                    performReload(stack, player);
                    removeReloading(stack);
                }
            }
            // Keeps the body turned with the head while a gun other than the revolver is held.
            if (!stack.is(ModItems.REVOLVER.get())) {
                boolean isHeldInHand = player.getMainHandItem() == stack || player.getOffhandItem() == stack;
                if (isHeldInHand) {
                    player.setYBodyRot(player.getYHeadRot());
                }
            }

            if (stack.is(ModItems.RIFLE.get())) {
                if (stack.getOrDefault(ModDataComponents.SPYGLASS_ATTACHED.get(), false)) {
                    // Only rifles with a spyglass attached run the scope logic.
                    rifleZoomBehaviour(stack, level, player);
                }
            }

            if (stack.is(ModItems.FLAMETHROWER.get())) {
                // An empty flamethrower (RODS_AMMO 0, also the default when unset) gets
                // MAGAZINEATTACHED set, which performReload requires before it adds fuel.
                if (stack.getOrDefault(ModDataComponents.RODS_AMMO.get(), 0) == 0) {
                    stack.set(ModDataComponents.MAGAZINEATTACHED.get(), true);
                }
            }
        }
    }

    private void performReload(ItemStack stack, Player player) {
        // Loads at most one unit per call: the revolver, rifle and shotgun add one round, magazine
        // guns eject or attach a magazine, and the flamethrower adds one rod's fuel.
        switch (weaponType()) {
            case REVOLVER:
                if (GunUtils.containItem(player, ModItems.SMALLBULLET.get())) {
                    // getItemSlot finds the stack that containItem just confirmed; shrinking it
                    // removes the round from the inventory.
                    ItemStack bullet = player.getInventory()
                            .getItem(GunUtils.getItemSlot(player, ModItems.SMALLBULLET.get()));
                    bullet.shrink(1);
                    stack.set(ModDataComponents.BULLETS, stack.getOrDefault(ModDataComponents.BULLETS, 0) + 1);
                }
                break;
            case RIFLE:
                if (GunUtils.containItem(player, ModItems.BIGBULLET.get())) {
                    ItemStack bullet = player.getInventory()
                            .getItem(GunUtils.getItemSlot(player, ModItems.BIGBULLET.get()));
                    bullet.shrink(1);
                    stack.set(ModDataComponents.BIG_BULLETS,
                            stack.getOrDefault(ModDataComponents.BIG_BULLETS, 0) + 1);
                }
                break;
            case SHOTGUN:
                if (GunUtils.containItem(player, ModItems.SHELL.get())) {
                    ItemStack shell = player.getInventory().getItem(GunUtils.getItemSlot(player, ModItems.SHELL.get()));
                    shell.shrink(1);
                    stack.set(ModDataComponents.SHELLS, stack.getOrDefault(ModDataComponents.SHELLS, 0) + 1);
                }
                break;
            case AUTOGUN:
            case MACHINEGUN:
                // Acts as a toggle: with a magazine in, this reload ejects it with its remaining
                // rounds; without one, it attaches a magazine from the inventory, so swapping
                // magazines takes two reloads.
                if (magazineAttached(stack)) {
                    // Removes magazine that's attached
                    int ammoInGun = stack.getOrDefault(ModDataComponents.BULLETS, 0);
                    stack.set(ModDataComponents.BULLETS, 0);
                    stack.set(ModDataComponents.MAGAZINEATTACHED.get(), false);
                    ItemStack magazine = new ItemStack(ModItems.MAGAZINE.get());
                    magazine.set(ModDataComponents.BULLETS, ammoInGun);
                    // The ejected magazine carries the gun's round count, e.g. 7 rounds left in
                    // the gun become a magazine holding 7, while the gun drops to 0.
                    Utils.safeAdd(magazine, player);
                } else if (GunUtils.containItem(player, ModItems.MAGAZINE.get())) {
                    ItemStack magazine = GunUtils.findBestMagazine(player);
                    // An empty result from findBestMagazine means no usable magazine, so nothing
                    // is attached or consumed.
                    if (!magazine.isEmpty()) {
                        GunUtils.attachMagazine(stack, magazine);
                        magazine.shrink(1);
                    }
                }
                break;
            case FLAMETHROWER:
                if (GunUtils.containItem(player, Items.BLAZE_ROD)) {
                    ItemStack rod = player.getInventory().getItem(GunUtils.getItemSlot(player, Items.BLAZE_ROD));
                    if (magazineAttached(stack)) {
                        // Each blaze rod adds 25 fuel
                        int ammoInGun = stack.getOrDefault(ModDataComponents.RODS_AMMO, 0);
                        // Refuels only at 75 or less, so counting up from 0 in steps of 25 the
                        // fuel tops out at 100: 75 becomes 100, and at 100 the rod is kept.
                        if (ammoInGun <= 75) {
                            stack.set(ModDataComponents.RODS_AMMO,
                                    stack.getOrDefault(ModDataComponents.RODS_AMMO, 0) + 25);
                            rod.shrink(1);
                        }
                    }
                }
            default:
                break;
        }
    }

    // Scopes in while sneaking with a spyglass-equipped rifle in hand
    private void rifleZoomBehaviour(ItemStack stack, Level level, Player player) {
        // Returns quietly when any argument is null.
        if (stack == null || level == null || player == null) {
            return;
        }
        try {
            boolean inHand = false;
            // Scans both hands instead of trusting the ticked stack, since inventoryTick also runs
            // for a rifle carried elsewhere in the inventory.
            for (InteractionHand hand : InteractionHand.values()) {
                ItemStack handItem = player.getItemInHand(hand);
                if (!handItem.isEmpty() && handItem.getItem() == ModItems.RIFLE.get()
                        && handItem.getOrDefault(ModDataComponents.SPYGLASS_ATTACHED, false)) {
                    inHand = true;
                    break;
                }
            }
            if (!inHand) {
                // Scoping is turned off and the client told only when it was on, so no packet is
                // sent on every tick.
                if (player.getData(ModDataAttachments.SCOPING)) {
                    player.setData(ModDataAttachments.SCOPING, false);
                    if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
                        PacketDistributor.sendToPlayer(serverPlayer, new S2C_ScopingDataPacket(false));
                    }
                }
                return;
            }
            boolean currentlyScoping = player.getData(ModDataAttachments.SCOPING);
            // Scopes only while sneaking, not mid-reload, with a hand free and the rifle off
            // cooldown; e.g. taking an item into the other hand ends scoping on the next tick.
            boolean shouldScope = player.isShiftKeyDown() &&
                    !isReloading(stack) &&
                    !holdingInnaporatedItem(player) &&
                    !player.getCooldowns().isOnCooldown(stack.getItem());
            // Acts only on a change, so each toggle sends one packet from the server and plays the
            // spyglass sound once on the client.
            if (currentlyScoping != shouldScope) {
                player.setData(ModDataAttachments.SCOPING, shouldScope);
                if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
                    PacketDistributor.sendToPlayer(serverPlayer, new S2C_ScopingDataPacket(shouldScope));
                }
                if (level.isClientSide) {
                    player.playSound(shouldScope ? SoundEvents.SPYGLASS_USE : SoundEvents.SPYGLASS_STOP_USING, 1.0f,
                            1.0f);
                }

            }

        } catch (Exception e) {
            // Errors are logged rather than thrown, so one bad tick does not stop the inventory
            // update.
            AnotherGunMod.LOGGER.error("Error in rifleZoomBehaviour: ", e);
        }
    }

    /**
     * The flag is what inventoryTick looks for to finish the reload once the cooldown ends.
     */
    public void setReloading(ItemStack gun) {
        gun.set(ModDataComponents.RELOADING, true);
    }

    public void removeReloading(ItemStack gun) {
        gun.set(ModDataComponents.RELOADING, false);
    }

    public boolean isReloading(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.RELOADING, false);
    }

    /**
     * True when either hand holds a vanilla projectile weapon such as a bow or crossbow.
     */
    public static boolean holdingRangedWeapon(Player player) {
        for (InteractionHand hand : InteractionHand.values()) {
            if (player.getItemInHand(hand).getItem() instanceof ProjectileWeaponItem)
                return true;
        }
        return false;
    }

    /**
     * True only when both hands are non-empty; an empty hand resets the flag and stops the scan.
     * E.g. a gun in the main hand and a torch in the offhand gives true, which blocks firing in
     * use and scoping.
     */
    public static boolean holdingInnaporatedItem(Player player) {
        boolean bothHandHasSomething = false;
        for (InteractionHand hand : InteractionHand.values()) {
            if (player.getItemInHand(hand).isEmpty()) {
                bothHandHasSomething = false;
                break;
            }
            bothHandHasSomething = true;
        }
        return bothHandHasSomething;
    }

    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        // Only a gun with a spyglass attached leaves something behind in the crafting grid.
        return stack.getOrDefault(ModDataComponents.SPYGLASS_ATTACHED.get(), false);
    }

    @Override
    public ItemStack getCraftingRemainingItem(ItemStack itemStack) {
        // The copy keeps durability, ammo and other components; only the spyglass flag is cleared,
        // so the gun comes back without its spyglass.
        ItemStack result = itemStack.copy();
        result.set(ModDataComponents.SPYGLASS_ATTACHED.get(), false);
        return result;
    }

    // Guns cannot be repaired
    public boolean canGrindstoneRepair(ItemStack stack) {
        return false;
    }

    /**
     * Like the grindstone check above, these two repair hooks refuse in every case.
     */
    public boolean isRepairable(ItemStack stack) {
        return false;
    }

    public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
        return false;
    }
}
