// Stand-in for Minecraft 1.21.1's PathNavigation: walks straight at the target, jumping over steps.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always answers true and stores only the point; the game's navigation builds a path and
     * answers false when none is found.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        this.target = new Vec3(x, y, z);
        this.speedModifier = speed;
        return true;
    }

    public boolean isDone() {
        return target == null;
    }

    public void stop() {
        target = null;
    }

    public void tick() {
        if (target == null) return;
        Vec3 d = target.subtract(mob.position());
        Vec3 flat = new Vec3(d.x, 0, d.z);
        if (flat.length() < 0.5) {
            stop();
            return;
        }
        Vec3 step = flat.normalize().scale(Math.min(flat.length(), speedModifier * mob.getMovementSpeed()));
        double vy = mob.getDeltaMovement().y;
        if (mob.horizontalCollision && mob.onGround()) vy = 0.42;
        mob.setDeltaMovement(step.x, vy, step.z);
        mob.setYRot((float) (Math.atan2(d.z, d.x) * 180.0 / Math.PI) - 90.0F);
    }
}
