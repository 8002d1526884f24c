/*
 * Registers the mod's client-side pieces on the mod event bus during startup: particle factories,
 * the reload key mapping, entity renderers, item property overrides and extra standalone models.
 * NeoForge calls each handler once at its own lifecycle event. The handlers share no state, but
 * each reads entries such as ModParticleTypes and ModEntities through get(), so those must already
 * be registered in the common registries.
 */
package com.f708.anothergunmod.client;

import com.f708.anothergunmod.core.ClientEventHandler;
import com.f708.anothergunmod.entity.BulletRenderer;
import com.f708.anothergunmod.entity.FlameJetRenderer;
import com.f708.anothergunmod.entity.ModEntities;
import com.f708.anothergunmod.particle.ModParticleTypes;
import com.f708.anothergunmod.particle.airring.AirRingParticleProvider;
import com.f708.anothergunmod.particle.bullettrail.BulletTrailParticleProvider;
import com.f708.anothergunmod.particle.flame.FlamePuffParticle;
import com.f708.anothergunmod.particle.smoke.MuzzleSmokeParticle;
import com.f708.anothergunmod.utils.ModItemProperties;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/**
 * bus = MOD is needed because every event handled here is a mod lifecycle event. Dist.CLIENT keeps
 * the class from loading on a dedicated server, where the client classes it references do not
 * exist.
 */
@EventBusSubscriber(modid = "anothergunmod", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // registerSpriteSet pairs each particle type with a factory that receives the type's
        // SpriteSet. All four providers are therefore constructed from sprites rather than built
        // without textures.
        event.registerSpriteSet(ModParticleTypes.AIR_RING.get(), AirRingParticleProvider::new);
        event.registerSpriteSet(ModParticleTypes.MUZZLE_SMOKE.get(), MuzzleSmokeParticle.Provider::new);
        event.registerSpriteSet(ModParticleTypes.BULLET_TRAIL.get(), BulletTrailParticleProvider::new);
        event.registerSpriteSet(ModParticleTypes.FLAME_PUFF.get(), FlamePuffParticle.Provider::new);
    }

    @SubscribeEvent
    public static void registerBindings(RegisterKeyMappingsEvent event) {
        // The reload key must be registered here to appear in the controls screen and have its
        // pressed state tracked. The mapping object itself lives as a static field on
        // ClientEventHandler.
        event.register(ClientEventHandler.RELOAD_MAPPING);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each renderer is supplied as a constructor reference, so the game creates it when
        // renderers are built, not here.
        event.registerEntityRenderer(ModEntities.BULLET.get(), BulletRenderer::new);
        event.registerEntityRenderer(ModEntities.FLAME_JET.get(), FlameJetRenderer::new);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Runs once after registries are populated, which item property overrides need because
        // they attach to already-registered items.
        ModItemProperties.addCustomItemProperties();
    }

    @SubscribeEvent
    public static void registerAdditional(ModelEvent.RegisterAdditional event) {
        // Standalone models are not referenced by any item model file, so they are only loaded and
        // baked if registered in this event. Other code fetches them later by these exact
        // namespace and path pairs.
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/rifle_gui")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/shotgun_gui")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/auto_gun_gui")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/auto_gun_with_magazine_gui")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/machine_gun_gui")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/machine_gun_with_magazine_gui")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/rifle_spyglass")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/rifle_spyglass_gui")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/flame_thrower_gui")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/gui_activated")));

        // This group registers five in-hand indicator models numbered 0 to 4 but only three gui
        // variants numbered 0 to 2. Code asking for a standalone model that was not registered
        // here gets no baked model for it.
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/activated")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/indicator0")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/indicator1")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/indicator2")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/indicator3")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/indicator4")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/indicator_gui0")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/indicator_gui1")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/indicator_gui2")));
    }
}
