/*
 * End-to-end bullet tests that drive the game with a console script and check the printed lines.
 * They cover blocks that stop or break bullets, trails, fly-by sounds and pellet lifetime, then
 * damage falloff across pierced targets and shield blocking. Output is sliced with Expect.between,
 * inOrder and count.
 */
package com.f708.anothergunmod;

import static com.f708.anothergunmod.Expect.between;
import static com.f708.anothergunmod.Expect.count;
import static com.f708.anothergunmod.Expect.inOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Bullets in the world, then their damage falloff and shields. */
class BulletTest {
    @Test
    void bulletsStopAtStoneBreakGlassLeaveTrailsAreHeardInPassingAndExpire() {
        // Stone stands 3 blocks ahead; glass, a pane and a zombie then stand in the same line.
        // Alex stands at 2 0 12, beside the machine gun's path, and the shotgun is fired at pitch
        // -45.
        String out = Game.run("sneak on\ntick\ngive revolver 1 bullets=6\nblock 0 1 3 stone\nuse\nrelease\ntick 3\nstatus\n"
                + "block 0 1 3 air\nblock 0 1 5 glass\nblock 0 1 7 glass_pane\nspawn zombie 0.5 0 10.5\ntick 15\nuse\nrelease\ntick 5\n"
                + "give machine_gun 1 bullets=20 magazine_attached=true\nselect 1\nas Alex tp 2 0 12\nuse\ntick 60\nrelease\ntick 80\n"
                + "give shotgun 1 shells=1\nselect 2\nlook 0 -45\nuse\nrelease\ntick 4\nstatus\ntick\nstatus");
        // The stone plays only its break sound and particles, and no bullet is left alive
        // afterwards.
        String stone = between(out, "tick 3", "block 0 1 3 air");
        inOrder(stone, "sound: minecraft:block.stone.break at 0.5 1.5 3.5", "particle: minecraft:block x8 (client)");
        assertFalse(stone.contains("status: entity.anothergunmod.bullet"), out);
        // Glass and pane break in path order, and the zombie behind them still takes the
        // revolver's full 6.00.
        inOrder(between(out, "block 0 1 5 glass", "give machine_gun 1 bullets=20 magazine_attached=true"),
                "block: minecraft:glass at 0 1 5 destroyed by entity.anothergunmod.bullet",
                "block: minecraft:glass_pane at 0 1 7 destroyed by entity.anothergunmod.bullet",
                "hurt: Zombie#3 by 6.00 (anothergunmod:bullet)");
        assertTrue(out.contains("particle: anothergunmod:bullet_trail x"), out);
        assertTrue(out.contains("particle: anothergunmod:air_ring x1 (client)"), out);
        // The fly-by sound plays at Alex's own position and is heard by him, not at the shooter's
        // spot 0.5 0 0.5.
        assertTrue(out.contains("sound: anothergunmod:bullet_fly at 2.0 0.0 12.0 volume 0.50 pitch 1.00 heard by Alex (server)"), out);
        assertFalse(out.contains("bullet_fly at 0.5 0.0 0.5"), out);
        // This slice runs up to the "> tick" line; the first status in it lists 5 pellets, the
        // default pellet count.
        String pellets = between(out, "look 0 -45", "tick");
        assertEquals(5, count(pellets.substring(pellets.indexOf("> status")), "status: entity.anothergunmod.bullet#"), out);
        // One tick after that, the final status lists no bullets, so every pellet has expired.
        String expired = out.substring(out.lastIndexOf("> status"));
        assertFalse(expired.contains("status: entity.anothergunmod.bullet#"), out);
    }

    @Test
    void eachPiercedEntityTakesLessUntilTheSixthAndABlockingPlayerHalfOfIt() {
        // Alex blocks with a shield 6 blocks ahead. Then seven zombies stand 4 blocks apart along
        // the bullet's path, with shotsAttrackMonsters off.
        String out = Game.run("sneak on\ntick\ngive revolver 1 bullets=6\nas Alex tp 0.5 0 6.5\nas Alex offhand shield\n"
                + "as Alex look 180 0\nas Alex use off\ntick 5\nuse\nrelease\ntick 80\nas Alex inv\nas Alex tp 40 0 40\n"
                + "spawn zombie 0.5 0 2.5\nspawn zombie 0.5 0 6.5\nspawn zombie 0.5 0 10.5\nspawn zombie 0.5 0 14.5\n"
                + "spawn zombie 0.5 0 18.5\nspawn zombie 0.5 0 22.5\nspawn zombie 0.5 0 26.5\nuse\nrelease\ntick 10",
                "[mics]\nshotsAttrackMonsters = false\n");
        // A blocking Alex takes 3.00, half of 6.00, and the shield loses 5 durability (331/336).
        // The zombies take 6, 3, 2 and 1.5, which is 6 divided by hit numbers 1 to 4; the fifth
        // and sixth both take 1.20.
        inOrder(out, "hurt: Alex by 3.00 (anothergunmod:bullet)", "inv: offhand 1 minecraft:shield {minecraft:damage=5} durability 331/336",
                "hurt: Zombie#4 by 6.00", "hurt: Zombie#5 by 3.00", "hurt: Zombie#6 by 2.00", "hurt: Zombie#7 by 1.50",
                "hurt: Zombie#8 by 1.20", "hurt: Zombie#9 by 1.20");
        // Zombie#10, the seventh in line, is never hurt, so a bullet stops after six entities.
        assertFalse(out.contains("hurt: Zombie#10"), out);
    }
}
