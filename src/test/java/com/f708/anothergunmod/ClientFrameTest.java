package com.f708.anothergunmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

/** What the local client's frames show. */
class ClientFrameTest {
    @Test
    void recoilTurnsTheCameraOverItsDuration() {
        // The camera line shows the turn the previous frame applied, as in the game.
        String out = Game.run("give revolver 1 bullets=2\nuse\nrelease\ntick\nframe\ntick\nframe\ntick\nframe\ntick 20\n"
                + "sneak on\nuse\nrelease\ntick 2\nframe\nframe");
        List<String> camera = Expect.lines(out, "camera: ");
        assertTrue(camera.get(0).contains("pitch 0.00"), out);
        assertTrue(camera.get(1).contains("pitch -7.50"), out);
        assertTrue(camera.get(2).contains("pitch -15.00"), out);
        float yaw = Math.abs(Float.parseFloat(camera.get(2).split(" ")[2]));
        assertTrue(yaw >= 2.09F && yaw <= 3.01F, out);
        // Crouching: 70% of the pitch on top of the first shot's.
        assertTrue(camera.get(4).contains("pitch -25.50"), out);
    }

    @Test
    void eachGunTypeDrawsItsOwnCrosshair() {
        String out = Game.run("frame\ngive revolver\ngive rifle\ngive shotgun\ngive auto_gun\nframe\nselect 1\nframe\n"
                + "select 2\nframe\nselect 3\nframe");
        String[] f = Expect.frames(out);
        assertTrue(f[1].contains("draw: sprite minecraft:hud/crosshair"), out);
        String[] textures = {"revolver", "sniper", "shotgun", "autogun"};
        for (int i = 0; i < 4; i++) {
            assertTrue(f[i + 2].contains("draw: blit anothergunmod:textures/gui/" + textures[i] + "_crosshair.png at 205 112 size 16x16"), out);
            assertTrue(f[i + 2].contains("layer: minecraft:crosshair cancelled"), out);
            assertFalse(f[i + 2].contains("minecraft:hud/crosshair"), out);
        }
    }

    @Test
    void anOffhandGunSetsTheCrosshairOnlyWhenTheMainHandIsEmpty() {
        String out = Game.run("offhand rifle\nframe\ngive shears\nframe");
        String[] f = Expect.frames(out);
        assertTrue(f[1].contains("sniper_crosshair.png"), out);
        assertTrue(f[2].contains("draw: sprite minecraft:hud/crosshair"), out);
        assertFalse(f[2].contains("sniper_crosshair.png"), out);
    }

    @Test
    void shootingAndReloadingAnimateHandsAndArms() {
        // Animations run on the wall clock; ten times the revolver's times makes them last 7.5 s.
        String out = Game.run("give revolver 1 bullets=1\noffhand shears\nas Alex give revolver\nas Alex give small_bullet 4\n"
                + "as Alex offhand shears\ntick\nframe\ntick 10\nframe\noffhand air\nas Alex offhand air\nuse\nas Alex key reload\n"
                + "tick\noffhand shears\nas Alex offhand shears\ntick\nframe\nselect 8\ntick 5\nframe\noffhand air\ntick\nframe",
                "[reload]\nrevolverReloadMultipler = 10.0\n[firerate]\nrevolverFireRateMultipler = 10.0\n");
        String[] f = Expect.frames(out);
        String rest = Expect.lines(f[1], "hand: FIRST_PERSON_RIGHT_HAND").get(0);
        // Guns skip the equip motion: one tick after the gun came, it is already up.
        assertEquals(rest, Expect.lines(f[2], "hand: FIRST_PERSON_RIGHT_HAND").get(0), out);
        // Both hands full and no animation: the vanilla arms; Alex's gun in its third-person rest pose.
        assertTrue(f[1].contains("arm: Dev right rot -0."), out);
        assertTrue(f[1].contains("arm: Alex right rot -0."), out);
        assertTrue(Expect.lines(f[1], "hand: THIRD_PERSON_RIGHT_HAND").get(0).contains("scale 0.90"), out);
        // Dev's shot moves the held gun in first person; both animations pose the arms in third person.
        assertFalse(f[3].contains(rest), out);
        assertTrue(f[3].contains("arm: Dev right rot -1."), out);
        assertTrue(f[3].contains("arm: Alex right rot -1."), out);
        assertTrue(Expect.lines(f[3], "hand: THIRD_PERSON_RIGHT_HAND").get(0).contains("scale 1.00"), out);
        // The empty main hand's arm shows only while the offhand is empty too.
        assertFalse(f[4].contains("hand: arm right"), out);
        assertTrue(f[5].contains("hand: arm right"), out);
    }

    @Test
    void firstPersonAnimationsLeaveTheOffhandInPlaceAndRaiseTheArmsInRadians() {
        // An auto gun's shot and reload and a shotgun's reload, each drawn once shears are back in the offhand.
        String reload = "offhand air\nkey reload\ntick\noffhand shears\ntick 5\nframe\n";
        String out = Game.run("give auto_gun 1 bullets=10 magazine_attached=true\ngive shotgun 1 shells=1\ngive shell 3\n"
                + "offhand shears\ntick 5\nframe\noffhand air\nuse\nrelease\noffhand shears\ntick 5\nframe\ntick 60\n" + reload
                + "select 1\n" + reload, "[reload]\nrifleReloadMultipler = 10.0\nshotgunReloadMultipler = 10.0\n"
                + "[firerate]\nautoGunFireRateMultipler = 10.0\n");
        String[] f = Expect.frames(out);
        String offhand = Expect.lines(f[1], "hand: FIRST_PERSON_LEFT_HAND").get(0);
        for (int i = 2; i <= 4; i++) {
            assertEquals(offhand, Expect.lines(f[i], "hand: FIRST_PERSON_LEFT_HAND").get(0), out);
            // The holding pose: the gun arm raised 100 degrees, the support arm turned 45.
            assertTrue(f[i].matches("(?s).*arm: Dev right rot -1\\.75 .* left rot -0\\.\\d+ 0\\.79 .*"), out);
        }
    }

    @Test
    void aFlamethrowerInUseWidensTheView() {
        String out = Game.run("give flame_thrower 1 rods_ammo=100 magazine_attached=true\nframe\nuse\ntick\nframe\nrelease\ntick\nframe");
        String[] f = Expect.frames(out);
        assertTrue(f[1].contains("fov: modifier 1.00 fov 70.0"), out);
        assertTrue(f[2].contains("fov: modifier 1.10 fov 77.0"), out);
        assertTrue(f[3].contains("fov: modifier 1.00 fov 70.0"), out);
    }
}
