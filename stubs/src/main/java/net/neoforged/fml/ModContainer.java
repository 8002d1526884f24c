// Stand-in for NeoForge's ModContainer: only what the mod uses.
package net.neoforged.fml;

import java.nio.file.Path;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    /** Loads config/<modid>-<type>.toml now, writing it with the spec's sections and comments when absent or corrected. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        String name = modId + "-" + type.extension() + ".toml";
        boolean written = spec.load(Path.of("config", name));
        System.out.println("config: " + name + (written ? " written" : " loaded"));
    }
}
