/*
 * Scripted flamethrower tests: fueling the tank with blaze rods, burning, fuel use, a tank that
 * blows up on reload, lift when firing straight down, and bubbles underwater. The second test
 * checks the fuel cap of 100, the ejection of an empty tank and which reattached tanks explode.
 */
package com.f708.anothergunmod;

import static com.f708.anothergunmod.Expect.between;
import static com.f708.anothergunmod.Expect.count;
import static com.f708.anothergunmod.Expect.inOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The flamethrower, then the rules of its tank. */
class FlameThrowerTest {
    @Test
    void flameThrowerBurnsUsesFuelBlowsUpFliesAndBubbles() {
        String out = Game.run("give flame_thrower\ngive blaze_rod 3\ntick\ninv\nkey reload\ntick 21\nkey reload\ntick 21\ninv\n"
                + "spawn zombie 0.5 0 3.5\nuse\ntick 10\nrelease\ntick 3\ninv\ntick 50\nkey reload\ntick\n"
                + "effect slow_falling 200\nlook 0 90\ntick 120\nuse\ntick\nrelease\nstatus\n"
                + "block 0 0 0 water\nblock 0 1 0 water\nlook 0 0\ntick 60\nuse\ntick\nrelease");
        // Two reloads bring the fuel to 50 and leave one rod of three, so each rod adds 25.
        inOrder(out, "flame_thrower {anothergunmod:magazine_attached=true}", "> key reload",
                "sound: anothergunmod:flamethrower_reload", "rods_ammo=50", "slot 1 1 minecraft:blaze_rod");
        String fired = between(out, "use", "inv");
        // Firing order: shoot packet, flame puff, start sound, 0.40 flame damage, then 0.60 fire
        // damage; the end sound follows the release.
        inOrder(fired, "packet: anothergunmod:weapon_shoot_event", "particle: anothergunmod:flame_puff",
                "sound: anothergunmod:flamethrower_start", "hurt: Zombie#2 by 0.40 (anothergunmod:flamethrower)",
                "hurt: Zombie#2 by 0.60 (minecraft:on_fire)", "> release", "sound: anothergunmod:flamethrower_end");
        // Ten ticks of use take the fuel from 50 to 40, and the stack then shows no tank.
        inOrder(between(out, "tick 3", "tick 50"), "magazine_attached=false", "rods_ammo=40");
        // Reloading that fired tank grants the blow advancement and an explosion of power 1.40
        // that deals 13.00 to Dev. Firing straight down (pitch 90) under slow falling grants the
        // fly advancement and sends Dev a motion packet.
        inOrder(out, "> tick 50", "> key reload", "advancement: Dev anothergunmod:flamethrowerblow",
                "explosion: at 0.50 0.80 0.50 power 1.40", "hurt: Dev by 13.00 (minecraft:explosion)", "> effect slow_falling 200", "> use",
                "advancement: Dev anothergunmod:flamethrowerfly", "packet: minecraft:set_entity_motion -> Dev",
                "status: Dev at 0.50 0.0");
        // The Y value starts with 0.0 but is not 0.00, so the push lifted Dev a little.
        assertFalse(out.contains("status: Dev at 0.50 0.00 0.50"), out);
        // With water in the feet and head blocks, firing shows bubble particles.
        assertTrue(out.substring(out.indexOf("> block 0 0 0 water")).contains("particle: minecraft:bubble"), out);
    }

    @Test
    void fuelStopsAtAHundredAnEmptyTankEjectsAndReattachesSoOnlyAFiredTankBlowsUp() {
        // Tanks start at 75, 80 and 2 fuel. The 2-fuel tank is fired empty, then reloaded after it
        // ejects.
        String out = Game.run("give flame_thrower 1 rods_ammo=75 magazine_attached=true\ngive blaze_rod 3\nkey reload\ntick 21\n"
                + "key reload\ntick\ngive flame_thrower 1 rods_ammo=80 magazine_attached=true\nselect 2\nkey reload\ntick 21\n"
                + "give flame_thrower 1 rods_ammo=2 magazine_attached=true\nselect 3\nuse\ntick 4\nstatus\ntick 50\nkey reload\ntick 21\ninv");
        // Four reload presses produce three reload packets.
        assertEquals(3, count(out, "packet: anothergunmod:reload_packet"), out);
        // 75 tops up to exactly 100, 80 stays at 80, and the ejected tank returns at 25; two of
        // the three rods are used.
        inOrder(between(out, "inv", "quit"), "slot 0 1 anothergunmod:flame_thrower {anothergunmod:rods_ammo=100",
                "slot 1 1 minecraft:blaze_rod", "slot 2 1 anothergunmod:flame_thrower {anothergunmod:rods_ammo=80",
                "slot 3 1 anothergunmod:flame_thrower {anothergunmod:rods_ammo=25, anothergunmod:magazine_attached=true");
        // Firing the last 2 fuel plays the eject sound before the status.
        inOrder(between(out, "select 3", "status"), "sound: anothergunmod:flamethrower_eject");
        // Status no longer reports the player as using the item, so use stops once the tank
        // ejects.
        assertFalse(between(out, "status", "tick 50").contains(" using "), out);
        // Reattaching an ejected empty tank never grants the blow advancement.
        assertFalse(out.contains("flamethrowerblow"), out);
    }
}
