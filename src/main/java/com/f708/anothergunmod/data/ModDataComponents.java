/*
 * Registers the item stack components that hold each gun's ammo counts and state flags, all on one
 * deferred register. Each holder comes from the private register helper, which waits to build its
 * component type until the registry is filled. The public register(IEventBus) must be called
 * during mod construction, as AnotherGunMod does, so those suppliers run and the holders bind.
 */
package com.f708.anothergunmod.data;

import com.mojang.serialization.Codec;

import java.util.function.UnaryOperator;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Item stack data of the guns and magazines. Each type is saved with its Codec and synced to the
 * client with its stream codec.
 */
public class ModDataComponents {
    /**
     * Its namespace gives the ids that appear on stacks, such as anothergunmod:rods_ammo and
     * anothergunmod:magazine_attached.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "anothergunmod");

    // Rounds loaded, one component per ammo kind
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> BULLETS =
            register("bullets", builder -> builder.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.INT));
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> BIG_BULLETS =
            register("big_bullets", builder -> builder.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.INT));
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> SHELLS =
            register("shells", builder -> builder.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.INT));
    // Flamethrower fuel
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> RODS_AMMO =
            register("rods_ammo", builder -> builder.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.INT));

    // Magazine in the auto gun or machine gun, or tank on the flamethrower
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> MAGAZINEATTACHED =
            register("magazine_attached", builder -> builder.persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL));
    /**
     * A persistent codec means the flag is saved with the stack, and network syncing sends it to
     * the client, so both sides see whether a reload is under way.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> RELOADING =
            register("reloading", builder -> builder.persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL));
    /**
     * On a rifle stack, true selects the spyglass models and removes the "No spyglass attached"
     * tooltip line, as GuiTest checks.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> SPYGLASS_ATTACHED =
            register("spyglass_attached", builder -> builder.persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL));

    /**
     * The operator receives a fresh builder and adds the codecs. The lambda passed to
     * DeferredRegister runs only when the registry is built, so build() happens then and not at
     * class load.
     */
    private static <T> DeferredHolder<DataComponentType<?>, DataComponentType<T>> register(String name,
            UnaryOperator<DataComponentType.Builder<T>> builderOperator) {
        return DATA_COMPONENT_TYPES.register(name, () -> builderOperator.apply(DataComponentType.builder()).build());
    }

    /**
     * Call it once from the mod constructor; without it none of the holders above are ever bound.
     */
    public static void register(IEventBus eventBus) {
        DATA_COMPONENT_TYPES.register(eventBus);
    }
}
