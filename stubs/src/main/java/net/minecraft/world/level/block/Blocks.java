// Stand-in for Minecraft 1.21.1's Blocks: only the blocks the mod and the console use.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block AIR = register("air", Block.of(false, false, SoundType.EMPTY));
    public static final Block STONE = register("stone", Block.of(true, true, SoundType.STONE));
    public static final Block GLASS = register("glass", Block.of(true, false, SoundType.GLASS));
    public static final Block GLASS_PANE = register("glass_pane", Block.of(true, false, SoundType.GLASS));
    /**
     * WATER has no level property here, unlike Minecraft's water block, which carries LEVEL from 0
     * to 15.
     */
    public static final Block WATER = register("water", new Block(false, false, SoundType.EMPTY, Fluids.WATER, Map.of()));
    public static final Block LIGHT = register("light", new LightBlock());

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
