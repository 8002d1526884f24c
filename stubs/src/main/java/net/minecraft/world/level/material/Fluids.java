// Stand-in for Minecraft 1.21.1's Fluids: empty and water.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Only empty and water; Minecraft adds lava and flowing variants.
 */
public class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid(new FluidType()));
    public static final Fluid WATER = register("water", new Fluid(new FluidType()));

    private static Fluid register(String name, Fluid fluid) {
        return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(name), fluid);
    }
}
