/*
 * Registers all of the mod's items in one deferred registry: three kinds of ammunition, a
 * magazine, six guns and two plain items. Each public Supplier resolves to its item only once the
 * registry has fired, so other code such as the gun classes reads these fields with get() instead
 * of holding the item itself. None of the entries exist until register has been given an event
 * bus.
 */
package com.f708.anothergunmod.item;

import com.f708.anothergunmod.item.custom.AutoGun;
import com.f708.anothergunmod.item.custom.FlameThrower;
import com.f708.anothergunmod.item.custom.MachineGun;
import com.f708.anothergunmod.item.custom.Magazine;
import com.f708.anothergunmod.item.custom.Revolver;
import com.f708.anothergunmod.item.custom.Rifle;
import com.f708.anothergunmod.item.custom.ShotGun;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    /**
     * Collects item entries under the namespace "anothergunmod"; nothing is created until register
     * attaches this registry to a bus.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("anothergunmod");

    /**
     * Plain ammunition with no custom behaviour, taken from the inventory one at a time by the gun
     * reload code.
     */
    public static final Supplier<Item> SMALLBULLET = ITEMS.registerItem("small_bullet", Item::new,
            new Item.Properties().stacksTo(16));

    public static final Supplier<Item> BIGBULLET = ITEMS.registerItem("big_bullet", Item::new,
            new Item.Properties().stacksTo(8));

    public static final Supplier<Item> SHELL = ITEMS.registerItem("shell", Item::new,
            new Item.Properties().stacksTo(16));

    /**
     * Stacks to 1 because each magazine stack carries its own BULLETS count, which a shared stack
     * could not keep apart.
     */
    public static final Supplier<Item> MAGAZINE = ITEMS.registerItem("magazine", Magazine::new,
            new Item.Properties().stacksTo(1));

    /**
     * The number is the gun's durability, and use spends one point per accepted shot;
     * AbstractGunItem's constructor forces stacksTo(1) again anyway.
     */
    public static final Supplier<Item> REVOLVER = ITEMS.registerItem("revolver", Revolver::new,
            new Item.Properties().stacksTo(1).durability(426));

    public static final Supplier<Item> RIFLE = ITEMS.registerItem("rifle", Rifle::new,
            new Item.Properties().stacksTo(1).durability(342));

    public static final Supplier<Item> SHOTGUN = ITEMS.registerItem("shotgun", ShotGun::new,
            new Item.Properties().stacksTo(1).durability(251));

    public static final Supplier<Item> AUTOGUN = ITEMS.registerItem("auto_gun", AutoGun::new,
            new Item.Properties().stacksTo(1).durability(482));

    public static final Supplier<Item> MACHINEGUN = ITEMS.registerItem("machine_gun", MachineGun::new,
            new Item.Properties().stacksTo(1).durability(548));

    public static final Supplier<Item> FLAMETHROWER = ITEMS.registerItem("flame_thrower", FlameThrower::new,
            new Item.Properties().stacksTo(1).durability(2452));

    public static final Supplier<Item> TUBE = ITEMS.registerItem("tube", Item::new,
            new Item.Properties().stacksTo(8));

    public static final Supplier<Item> AUTOLOADER = ITEMS.registerItem("auto_loader", Item::new,
            new Item.Properties());

    public static void register (IEventBus eventBus){
        // Hooks the deferred registry into the given bus so the entries above get created; until
        // then calling get() on any of the fields above has no item to return.
        ITEMS.register(eventBus);
    }
}
