// Stand-in for Minecraft 1.21.1's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {
    private final Block block;
    private final Map<IntegerProperty, Integer> values;

    public BlockState(Block block, Map<IntegerProperty, Integer> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    public boolean is(Block other) { return block == other; }
    public boolean is(TagKey<Block> tag) { return tag.contains(BuiltInRegistries.BLOCK.getKey(block)); }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean isEmpty() { return isAir(); }
    public boolean isSolid() { return block.isSolid(); }
    public boolean blocksMotion() { return block.isSolid(); }
    public boolean isSuffocating(BlockGetter level, BlockPos pos) { return block.isSuffocating(); }
    public SoundType getSoundType() { return block.getSoundType(); }
    public FluidState getFluidState() { return block.getFluid().defaultFluidState(); }

    /**
     * An absent property unboxes null and throws NullPointerException here, where Minecraft throws
     * IllegalArgumentException.
     */
    public int getValue(IntegerProperty property) {
        return values.get(property);
    }

    /**
     * Each call builds a new instance, so states only compare equal by value here, while Minecraft
     * hands back shared cached states.
     */
    public BlockState setValue(IntegerProperty property, int value) {
        if (!values.containsKey(property) || value < property.min() || value > property.max()) {
            throw new IllegalArgumentException("Cannot set property " + property.name() + " to " + value + " on " + block);
        }
        Map<IntegerProperty, Integer> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(block.toString());
        values.forEach((p, v) -> sb.append('[').append(p.name()).append('=').append(v).append(']'));
        return sb.toString();
    }
}
