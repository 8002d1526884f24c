/*
 * Shoot event that supplies the shot animation length as a per-weapon base time scaled by a config
 * multiplier. Its static subscriber reacts to each shot when the attract-mobs option is on. It
 * finds monsters in a cube around the shooter and gives each one a movement goal toward the block
 * where the player stood when firing. The goal's target test and stop distances are measured from
 * that captured position, not from the player's later location.
 */
package com.f708.anothergunmod.core.events;

import com.f708.anothergunmod.ModConfig;
import com.f708.anothergunmod.core.WeaponAnimationManager;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

// 射击事件
@EventBusSubscriber(modid = "anothergunmod")
public class WeaponShootEvent extends WeaponEvent {
    public WeaponShootEvent(Player player, WeaponAnimationManager.WeaponType weaponType) {
        super(player, weaponType);
    }

    @Override
    public WeaponAnimationManager.WeaponType getWeaponType() {
        return super.getWeaponType();
    }

    /**
     * Example: AUTOGUN with a multiplier of 2.0 gives 250 × 2.0 = 500 ms. MACHINEGUN and
     * FLAMETHROWER share the 150 ms base and the machine-gun multiplier.
     */
    public int getAnimationDuration() {
        return switch (getWeaponType()) {
            case REVOLVER -> (int)(750 * ModConfig.REVOLVER_FIRE_RATE_MULTIPLIER.get());
            case RIFLE -> (int)(1250 * ModConfig.RIFLE_FIRE_RATE_MULTIPLIER.get());
            case SHOTGUN -> (int)(1000 * ModConfig.SHOTGUN_FIRE_RATE_MULTIPLIER.get());
            case AUTOGUN -> (int)(250 * ModConfig.AUTOGUN_FIRE_RATE_MULTIPLIER.get());
            case MACHINEGUN, FLAMETHROWER -> (int)(150 * ModConfig.MACHINEGUN_FIRE_RATE_MULTIPLIER.get());
        };
    }


    @SubscribeEvent
    public static void messageMobs(WeaponShootEvent event) {
        // When the config option is off, monsters are left untouched.
        if (!ModConfig.GUNS_ATTRACT_MOBS.get()) {return;}
        Player player = event.getPlayer();
        if (player != null) {
            // Captured once and closed over by the goal below, so monsters head for where the shot
            // happened even if the player moves.
            BlockPos pos = player.blockPosition();
            // The box is a cube 40 blocks on each side centred on the player, so its corners reach
            // about 34.6 blocks away, further than 20.
            AABB hitboxOfSound = new AABB(player.getX() - 20,
                    player.getY() - 20,
                    player.getZ() - 20,
                    player.getX() + 20,
                    player.getY() + 20,
                    player.getZ() + 20);
            List<Monster> monsterList = player.level().getEntitiesOfClass(Monster.class, hitboxOfSound);
            for (final Monster monster : monsterList) {
                double distance = monster.blockPosition().distSqr(pos);
                // distSqr is squared, so sqrt gives blocks. Example: a monster 12 blocks away gets
                // a search range of 12 + 7 = 19.
                int searchRange = (int) Math.sqrt(distance) + 7;
                // Each shot that reaches this monster replaces the goal an earlier shot added here
                // with a new one at priority 3, so goals don't pile up.
                monster.goalSelector.removeAllGoals(goal -> goal.getClass().getEnclosingClass() == WeaponShootEvent.class);
                // Priority 3 with speed modifier 0.9; searchRange bounds how far the goal looks
                // for a valid block.
                monster.goalSelector.addGoal(3, new MoveToBlockGoal(monster, 0.9D, searchRange) {

                    @Override
                    protected boolean isValidTarget(LevelReader levelReader, BlockPos blockPos) {
                        // A block is a valid destination only within 3 blocks of the shot position
                        // (squared distance 9 or less).
                        return blockPos.distSqr(pos) <= 9;
                    }

                    @Override
                    public boolean canContinueToUse() {
                        double distanceToTarget = mob.blockPosition().distSqr(pos);
                        // Stops once the mob is within 4 blocks of the shot position (squared 16);
                        // otherwise the base goal's own rule decides.
                        if (distanceToTarget <= 16) {
                            return false;
                        }
                        return super.canContinueToUse();
                    }

                    @Override
                    public double acceptedDistance() {
                        // Treats the destination as reached within 3 blocks.
                        return 3;
                    }
                });
            }
        }
    }

}
