package com.f708.anothergunmod.core;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModAttributes {
    /**
     * Entries are registered under the namespace given here, so the id is anothergunmod:bulletdamage.
     * Its value is bounded to -10000..10000 with default 1.0.
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(BuiltInRegistries.ATTRIBUTE, "anothergunmod");

    // bulletdamage 属性
    public static final Holder<Attribute> BULLET_DAMAGE = ModAttributes.ATTRIBUTES.register(
        "bulletdamage",
        () -> new RangedAttribute("attributes.anothergunmod.bulletdamage", 1.0, -10000.0, 10000.0)
    );
    /**
     * Must be called with the mod event bus; until registration runs, BULLET_DAMAGE is unbound.
     */
    public static void register(IEventBus eventBus){
        ATTRIBUTES.register(eventBus);
    }
}
