// Stand-in for NeoForge 21.1's FluidType: one per fluid, compared by identity.
package net.neoforged.neoforge.fluids;

public class FluidType {
}
