// Stand-in for Minecraft 1.21.1's ParticleEngine: makes particles through the registered providers and ticks them until removed.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.ClassPathResources;
import net.minecraft.util.RandomSource;

/**
 * Keeps providers by particle id, binds their sprite sets on reload, then makes particles and
 * ticks them. It prints the counts made and removed per type to standard output, which the game's
 * engine does not do.
 */
public class ParticleEngine {
    private final Map<ResourceLocation, ParticleProvider<?>> providers = new LinkedHashMap<>();
    private final Map<ResourceLocation, MutableSpriteSet> spriteSets = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final List<Particle> particlesToAdd = new ArrayList<>();
    private final Map<Particle, ResourceLocation> types = new HashMap<>();
    private final Map<String, Integer> made = new LinkedHashMap<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        MutableSpriteSet sprites = new MutableSpriteSet();
        spriteSets.put(id, sprites);
        providers.put(id, registration.create(sprites));
        System.out.println("particleprovider: " + id + " (sprite set)");
    }

    /** Resource reload: binds each sprite set to the textures its particles/<name>.json lists. */
    public void reload() {
        for (ResourceLocation id : BuiltInRegistries.PARTICLE_TYPE.keySet()) {
            JsonElement json = ClassPathResources.json("assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json");
            List<TextureAtlasSprite> sprites = new ArrayList<>();
            if (json != null && json.getAsJsonObject().has("textures")) {
                for (JsonElement texture : json.getAsJsonObject().getAsJsonArray("textures")) {
                    ResourceLocation name = ResourceLocation.parse(texture.getAsString());
                    String path = "assets/" + name.getNamespace() + "/textures/particle/" + name.getPath() + ".png";
                    if (!ClassPathResources.exists(path)) {
                        System.out.println("missing: texture " + path + " (particle " + id + ")");
                    }
                    sprites.add(new TextureAtlasSprite(name));
                }
            }
            MutableSpriteSet set = spriteSets.get(id);
            if (sprites.isEmpty() && set != null) {
                throw new IllegalStateException("Missing texture list for particle " + id);
            }
            if (!sprites.isEmpty() && set == null) {
                throw new IllegalStateException("Redundant texture list for particle " + id);
            }
            if (set != null) {
                set.sprites = sprites;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType());
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(id);
        Minecraft mc = Minecraft.getInstance();
        Particle particle;
        if (provider != null) {
            particle = provider.createParticle(options, mc.level, x, y, z, xd, yd, zd);
        } else if (id != null && id.getNamespace().equals("minecraft")) {
            // The game gives no particle when a type has no provider; here a vanilla id gets a
            // plain drifting particle instead.
            particle = new VanillaParticle(mc, x, y, z, xd, yd, zd);
        } else {
            return null;
        }
        if (particle != null) {
            particlesToAdd.add(particle);
            types.put(particle, id);
            made.merge(id.toString(), 1, Integer::sum);
        }
        return particle;
    }

    /**
     * There is no per-render-type cap or grouping of particles here, unlike the game's engine.
     */
    public void tick() {
        Map<String, Integer> gone = new LinkedHashMap<>();
        for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
            Particle particle = it.next();
            particle.tick();
            if (!particle.isAlive()) {
                it.remove();
                gone.merge(types.remove(particle).toString(), 1, Integer::sum);
            }
        }
        gone.forEach((id, n) -> System.out.println("particle: " + id + " x" + n + " removed (client)"));
        particles.addAll(particlesToAdd);
        particlesToAdd.clear();
        flush();
    }

    /** Prints the particles made since the last call, per type. */
    public void flush() {
        made.forEach((id, n) -> System.out.println("particle: " + id + " x" + n + " (client)"));
        made.clear();
    }

    public String countParticles() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        particles.forEach(p -> counts.merge(types.get(p).toString(), 1, Integer::sum));
        particlesToAdd.forEach(p -> counts.merge(types.get(p).toString(), 1, Integer::sum));
        return counts.isEmpty() ? "none" : counts.toString();
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    static class MutableSpriteSet implements SpriteSet {
        private List<TextureAtlasSprite> sprites = List.of();

        @Override
        public TextureAtlasSprite get(int age, int lifetime) {
            return sprites.get(age * (sprites.size() - 1) / lifetime);
        }

        @Override
        public TextureAtlasSprite get(RandomSource random) {
            return sprites.get(random.nextInt(sprites.size()));
        }
    }

    /** A vanilla particle type: its own provider is part of the game, here a plain drifting particle. */
    private static final class VanillaParticle extends Particle {
        VanillaParticle(Minecraft mc, double x, double y, double z, double xd, double yd, double zd) {
            super(mc.level, x, y, z, xd, yd, zd);
        }

        @Override
        public ParticleRenderType getRenderType() {
            return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
        }
    }
}
