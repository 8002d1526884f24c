// Stand-in for Minecraft 1.21.1's EntityRenderers: the registered providers, made into renderers on resource reload.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    public static <T extends Entity> void register(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
        PROVIDERS.put(entityType, provider);
        System.out.println("renderer: " + BuiltInRegistries.ENTITY_TYPE.getKey(entityType) + " registered");
    }

    public static Map<EntityType<?>, EntityRenderer<?>> createEntityRenderers() {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        // A provider that throws propagates as is; Minecraft wraps it in an
        // IllegalArgumentException naming the entity type and returns an immutable map.
        PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        return renderers;
    }
}
