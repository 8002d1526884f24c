/*
 * Client factory for bullet trail particles; each particle is given one sprite from the set when
 * it is created.
 */
package com.f708.anothergunmod.particle.bullettrail;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

public class BulletTrailParticleProvider implements ParticleProvider<SimpleParticleType> {
    private final SpriteSet sprites;

    public BulletTrailParticleProvider(SpriteSet sprites) {
        this.sprites = sprites;
    }

    /**
     * The spawn speeds are dropped, so a trail particle starts at rest.
     */
    @Override
    public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed) {
        // The trail particle holds no sprite set, so its sprite is picked here.
        BulletTrailParticle particle = new BulletTrailParticle(level, x, y, z);
        // pickSprite chooses a random sprite from the set, so trail particles need not all look
        // the same.
        particle.pickSprite(this.sprites);
        return particle;
    }
}
