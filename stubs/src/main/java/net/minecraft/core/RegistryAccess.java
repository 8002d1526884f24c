// Stand-in for Minecraft 1.21.1's RegistryAccess: the built-in registries plus the data-driven damage types.
package net.minecraft.core;

import com.google.gson.JsonObject;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.ClassPathResources;
import net.minecraft.world.damagesource.DamageType;

public final class RegistryAccess {
    public static final RegistryAccess INSTANCE = new RegistryAccess();
    private Registry<DamageType> damageTypes;

    private RegistryAccess() {
    }

    @SuppressWarnings("unchecked")
    public synchronized <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        if (key.equals(Registries.DAMAGE_TYPE)) {
            if (damageTypes == null) {
                damageTypes = loadDamageTypes();
            }
            return (Registry<E>) damageTypes;
        }
        Registry<?> registry = BuiltInRegistries.REGISTRY.get(key.location());
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return (Registry<E>) registry;
    }

    /**
     * Reads only message_id and exhaustion from each damage_type json on the class path; Minecraft
     * loads the full type from the world's data packs.
     */
    private static Registry<DamageType> loadDamageTypes() {
        Registry<DamageType> registry = new Registry<>(Registries.DAMAGE_TYPE, null);
        ClassPathResources.forEachData("damage_type", (id, json) -> {
            JsonObject o = json.getAsJsonObject();
            registry.registerForHolder(id, new DamageType(o.get("message_id").getAsString(), o.get("exhaustion").getAsFloat()));
        });
        return registry;
    }
}
