package com.f708.anothergunmod;

import com.f708.anothergunmod.core.ModAttributes;
import com.f708.anothergunmod.data.ModDataAttachments;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.entity.ModEntities;
import com.f708.anothergunmod.item.ModItems;
import com.f708.anothergunmod.network.NetworkHandler;
import com.f708.anothergunmod.particle.ModParticleTypes;
import com.f708.anothergunmod.sounds.ModSounds;
import com.f708.anothergunmod.tabs.ModCreativeModeTabs;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("anothergunmod")
public class AnotherGunMod {
    public static final Logger LOGGER = LoggerFactory.getLogger(AnotherGunMod.class);

    public AnotherGunMod(IEventBus modEventBus, ModContainer modContainer) {
        ModItems.register(modEventBus);
        ModSounds.register(modEventBus);
        // ModParticleTypes offers no register method, so its DeferredRegister is registered here.
        ModParticleTypes.PARTICLE_TYPES.register(modEventBus);
        ModEntities.register(modEventBus);
        ModDataComponents.register(modEventBus);
        ModDataAttachments.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);
        ModAttributes.register(modEventBus);

        // Fills the payload table before RegisterPayloadHandlersEvent is posted.
        NetworkHandler.register();

        // The simple name ModConfig is the mod's own config class, so NeoForge's is named in full.
        modContainer.registerConfig(net.neoforged.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);
    }
}
