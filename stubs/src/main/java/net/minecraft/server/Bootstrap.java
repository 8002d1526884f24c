// Stand-in for Minecraft 1.21.1's Bootstrap: registers the vanilla content before anything looks it up by id.
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public class Bootstrap {
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        Object[] touched = {Fluids.EMPTY, Blocks.AIR, Items.AIR, SoundEvents.EMPTY, ParticleTypes.BLOCK, MobEffects.SLOW_FALLING,
                EntityType.ZOMBIE, DataComponents.DAMAGE};
    }
}
