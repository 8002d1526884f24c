/*
 * Sends shoot and reload notices from the server to every player in the shooter's level within a
 * given radius. Each method builds one packet holding the player's UUID, weapon type and current
 * game time, then sends it to each nearby player, including the shooter.
 */
package com.f708.anothergunmod.utils;

import com.f708.anothergunmod.core.events.WeaponReloadEvent;
import com.f708.anothergunmod.core.events.WeaponShootEvent;
import com.f708.anothergunmod.network.packets.S2C_WeaponReloadEventPacket;
import com.f708.anothergunmod.network.packets.S2C_WeaponShootEventPacket;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

public class WeaponEventSynchronizer {
    public static void syncShootEvent(WeaponShootEvent event, double syncRadius) {
        Player player = event.getPlayer();
        // On a client-side level the pattern fails, so nothing is built or sent.
        if (player.level() instanceof ServerLevel level) {
            S2C_WeaponShootEventPacket packet = new S2C_WeaponShootEventPacket(
                    player.getUUID(),
                    event.getWeaponType(),
                    player.level().getGameTime()
            );

            for (ServerPlayer target : level.players()) {
                // Comparing squared distances avoids a square root; with radius 32 the limit is
                // 1024, so a player 30 blocks away (900) receives it. A negative radius squares to
                // the same limit as its positive value.
                if (target.distanceToSqr(player) <= syncRadius * syncRadius) {
                    PacketDistributor.sendToPlayer(target, packet);
                }
            }
        }
    }

    /**
     * Works the same way as the shoot sync, only with the reload packet.
     */
    public static void syncReloadEvent(WeaponReloadEvent event, double syncRadius) {
        Player player = event.getPlayer();
        if (player.level() instanceof ServerLevel level) {
            S2C_WeaponReloadEventPacket packet = new S2C_WeaponReloadEventPacket(
                    player.getUUID(),
                    event.getWeaponType(),
                    player.level().getGameTime()
            );

            for (ServerPlayer target : level.players()) {
                if (target.distanceToSqr(player) <= syncRadius * syncRadius) {
                    PacketDistributor.sendToPlayer(target, packet);
                }
            }
        }
    }
}
