// Stand-in for NeoForge's ModContainer: only what the mod uses.
package net.neoforged.fml;

import java.nio.file.Path;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    /** Loads config/<modid>-<type>.toml now, writing it with the spec's sections and comments when absent or corrected. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        String name = modId + "-" + type.extension() + ".toml";
        boolean written = spec.load(Path.of("config", name));
        System.out.println("config: " + name + (written ? " written" : " loaded"));
    }
}
