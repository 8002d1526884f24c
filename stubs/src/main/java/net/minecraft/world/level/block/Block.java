// Stand-in for Minecraft 1.21.1's Block: solid or not, its sound and its fluid.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Unlike the game's Block, this one has no shapes, hardness or behaviour: a block is only its
 * solidity, suffocation, sound, fluid and one default state.
 */
public class Block {
    private final boolean solid;
    private final boolean suffocating;
    private final SoundType soundType;
    private final Fluid fluid;
    private final BlockState defaultState;

    public Block(boolean solid, boolean suffocating, SoundType soundType, Fluid fluid, Map<IntegerProperty, Integer> properties) {
        this.solid = solid;
        this.suffocating = suffocating;
        this.soundType = soundType;
        this.fluid = fluid;
        this.defaultState = new BlockState(this, properties);
    }

    public BlockState defaultBlockState() { return defaultState; }
    public boolean isSolid() { return solid; }
    public boolean isSuffocating() { return suffocating; }
    public SoundType getSoundType() { return soundType; }
    public Fluid getFluid() { return fluid; }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.BLOCK.getKey(this));
    }

    public static Block of(boolean solid, boolean suffocating, SoundType soundType) {
        return new Block(solid, suffocating, soundType, Fluids.EMPTY, Map.of());
    }
}
