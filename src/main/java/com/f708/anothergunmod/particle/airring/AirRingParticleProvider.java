/*
 * Client factory that builds each air-ring particle at the spawn point from the sprite set it is
 * given.
 */
package com.f708.anothergunmod.particle.airring;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

public class AirRingParticleProvider implements ParticleProvider<SimpleParticleType> {
    /**
     * Each new particle receives this set and takes its frames from it.
     */
    private final SpriteSet sprites;

    public AirRingParticleProvider(SpriteSet sprites) {
        this.sprites = sprites;
    }

    @Override
    public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed) {
        // The ring plays its frames in place, so the speed is not used.
        return new AirRingParticle(level, x, y, z, this.sprites);
    }
}
