// Stand-in for Minecraft 1.21.1's DamageSources: the vanilla sources the stand-in deals.
package net.minecraft.world.damagesource;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final RegistryAccess registries;

    public DamageSources(RegistryAccess registries) {
        this.registries = registries;
    }

    private DamageSource source(String id, Entity direct, Entity causing) {
        ResourceKey<DamageType> key = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(id));
        return new DamageSource(registries.registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(key), direct, causing);
    }

    public DamageSource onFire() { return source("on_fire", null, null); }
    public DamageSource playerAttack(Player player) { return source("player_attack", player, player); }
    /**
     * The type is always explosion here, while the game's DamageSources.explosion picks
     * player_explosion when both entities are given.
     */
    public DamageSource explosion(Entity direct, Entity causing) { return source("explosion", direct, causing); }
}
