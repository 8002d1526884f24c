// Stand-in for Minecraft 1.21.1's LightBlock: an invisible block with a light level.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.Fluids;

public class LightBlock extends Block {
    public static final IntegerProperty LEVEL = new IntegerProperty("level", 0, 15);

    public LightBlock() {
        super(false, false, SoundType.EMPTY, Fluids.EMPTY, Map.of(LEVEL, 15));
    }
}
