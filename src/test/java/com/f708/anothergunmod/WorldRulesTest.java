package com.f708.anothergunmod;

import static com.f708.anothergunmod.Expect.inOrder;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Shots draw monsters, armour weighs on recoil and knockback; then the armour curves. */
class WorldRulesTest {
    // A revolver shot (recoil 15 up) and a shotgun shot (0.7 back) with the armour worn, then the camera pitch and the push.
    static final String SHOTS = "look 0 0\nselect 0\nuse\nrelease\ntick 2\nframe\ntick\nstatus\nlook 0 0\nselect 1\nuse\nrelease\nstatus\ntick 40\n";
    static final String GUNS = "give revolver 1 bullets=6\ngive shotgun 1 shells=5\n";

    @Test
    void shotsDrawMonstersWithinTwentyBlocksUnlessConfiguredOff() {
        String script = "give revolver 1 bullets=6\nspawn zombie 15.5 0 0.5\nspawn zombie 0.5 0 -25.5\nuse\nrelease\ntick 40\nstatus";
        String out = Game.run(script);
        assertFalse(out.contains("status: Zombie#2 at 15.50 0.00 0.50"), out);
        assertTrue(out.contains("status: Zombie#3 at 0.50 0.00 -25.50"), out);
        out = Game.run(script, "[mics]\nshotsAttrackMonsters = false\n");
        assertTrue(out.contains("status: Zombie#2 at 15.50 0.00 0.50"), out);
        // A later shot replaces the earlier one's goal: the zombie heads for the shot at x 20 at once.
        out = Game.run("give revolver 1 bullets=6\ngive shotgun 1 shells=1\nspawn zombie 10.5 0 0.5\nuse\nrelease\n"
                + "tp 20.5 0 0.5\nselect 1\nuse\nrelease\ntick 20\nstatus");
        assertTrue(Float.parseFloat(Expect.lines(out, "status: Zombie#2").get(0).split(" ")[3]) > 12, out);
    }

    @Test
    void armourStrengthensRecoilAndWeakensShotgunKnockbackUnlessIgnored() {
        String out = Game.run(GUNS + SHOTS + "armor chest iron_chestplate\n" + SHOTS
                + "armor head diamond_helmet\narmor chest diamond_chestplate\narmor legs diamond_leggings\narmor feet diamond_boots\n" + SHOTS);
        inOrder(out, "pitch -15.00", " 0.02 -0.70", "> armor chest iron_chestplate", "pitch -15.00", " 0.02 -0.70",
                "> armor feet diamond_boots", "pitch -22.50", " 0.02 -0.07");
    }

    @Test
    void armourCountsOnlyInItsOwnSlotAndFollowsTheCurves() {
        // 8 + 5 = 13 of 20: recoil x1.24 and knockback x0.67, not the straight-line x1.33 and x0.42.
        String out = Game.run(GUNS + "armor head diamond_chestplate\narmor chest diamond_chestplate\narmor legs iron_leggings\n" + SHOTS);
        inOrder(out, "pitch -18.56", " 0.02 -0.47");
    }
}
