// Stand-in for Minecraft 1.21.1's Particle: position, motion, age and lifetime, ticked by the ParticleEngine.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/**
 * Moves a particle each tick by gravity, friction and ground drag until its age passes its
 * lifetime.
 */
public abstract class Particle {
    protected final ClientLevel level;
    protected final RandomSource random;
    protected double xo, yo, zo, x, y, z, xd, yd, zd;
    protected boolean onGround;
    protected boolean hasPhysics = true;
    protected boolean removed;
    protected float bbWidth = 0.6F;
    protected float bbHeight = 1.8F;
    protected int age;
    protected int lifetime;
    protected float gravity;
    protected float rCol = 1.0F, gCol = 1.0F, bCol = 1.0F, alpha = 1.0F;
    protected float friction = 0.98F;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.random = level.random;
        setSize(0.2F, 0.2F);
        setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.lifetime = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
    }

    public Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.xd = xd + (random.nextFloat() * 2.0 - 1.0) * 0.4F;
        this.yd = yd + (random.nextFloat() * 2.0 - 1.0) * 0.4F;
        this.zd = zd + (random.nextFloat() * 2.0 - 1.0) * 0.4F;
        double speed = (random.nextFloat() + random.nextFloat() + 1.0F) * 0.15F;
        double length = Math.sqrt(this.xd * this.xd + this.yd * this.yd + this.zd * this.zd);
        this.xd = this.xd / length * speed * 0.4F;
        this.yd = this.yd / length * speed * 0.4F + 0.1F;
        this.zd = this.zd / length * speed * 0.4F;
    }

    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction;
        yd *= friction;
        zd *= friction;
        if (onGround) {
            xd *= 0.7F;
            zd *= 0.7F;
        }
    }

    /** Moves by the motion; with physics, a move into a block that stops motion is cut off on that axis. */
    public void move(double dx, double dy, double dz) {
        // Tests only the one block at the particle's point on each axis, while the game sweeps the
        // particle's bounding box against nearby collision shapes.
        if (hasPhysics) {
            if (dy != 0 && blocked(x, y + dy, z)) {
                onGround = dy < 0;
                dy = 0;
                yd = 0;
            }
            if (dx != 0 && blocked(x + dx, y + dy, z)) {
                dx = 0;
                xd = 0;
            }
            if (dz != 0 && blocked(x + dx, y + dy, z + dz)) {
                dz = 0;
                zd = 0;
            }
        }
        setPos(x + dx, y + dy, z + dz);
    }

    private boolean blocked(double px, double py, double pz) {
        return level.getBlockState(BlockPos.containing(px, py, pz)).blocksMotion();
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    protected void setSize(float width, float height) {
        this.bbWidth = width;
        this.bbHeight = height;
    }

    public void setColor(float r, float g, float b) {
        this.rCol = r;
        this.gCol = g;
        this.bCol = b;
    }

    protected void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    protected int getLightColor(float partialTick) {
        // Always 0 here, while the game reads the light level at the particle's position.
        return 0;
    }

    public void remove() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    public abstract ParticleRenderType getRenderType();

    @Override
    public String toString() {
        return String.format("%s at %.2f %.2f %.2f age %d/%d alpha %.2f", getClass().getSimpleName(), x, y, z, age, lifetime, alpha);
    }
}
