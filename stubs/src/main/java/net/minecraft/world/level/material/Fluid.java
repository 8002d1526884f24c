// Stand-in for Minecraft 1.21.1's Fluid.
package net.minecraft.world.level.material;

import net.neoforged.neoforge.fluids.FluidType;

/**
 * Concrete here; Minecraft's Fluid is abstract.
 */
public class Fluid {
    private final FluidType fluidType;
    private final FluidState defaultState = new FluidState(this);

    public Fluid(FluidType fluidType) {
        this.fluidType = fluidType;
    }

    public FluidType getFluidType() { return fluidType; }
    public FluidState defaultFluidState() { return defaultState; }
}
