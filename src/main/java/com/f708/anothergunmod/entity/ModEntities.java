/*
 * Registers the two entity types, the bullet and the flame jet, on one deferred register.
 * register(IEventBus) hooks that register to the mod bus.
 */
package com.f708.anothergunmod.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    /**
     * The resulting ids are anothergunmod:bullet and anothergunmod:flame_jet; the bullet shows in
     * game output as entity.anothergunmod.bullet.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "anothergunmod");

    // Same 0.3 by 0.3 size as BulletEntity.getDimensions.
    public static final DeferredHolder<EntityType<?>, EntityType<BulletEntity>> BULLET =
            ENTITY_TYPES.register("bullet", () -> EntityType.Builder.<BulletEntity>of(BulletEntity::new, MobCategory.MISC)
                    .sized(0.3F, 0.3F)
                    .build("bullet"));

    // The jet replaces its box every tick; 1 by 1 is its starting box (radius 0.5).
    public static final DeferredHolder<EntityType<?>, EntityType<FlameJetEntity>> FLAME_JET =
            ENTITY_TYPES.register("flame_jet", () -> EntityType.Builder.<FlameJetEntity>of(FlameJetEntity::new, MobCategory.MISC)
                    .sized(1.0F, 1.0F)
                    .build("flame_jet"));

    /**
     * Called from the mod constructor; until then BULLET and FLAME_JET stay unbound.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
