/*
 * Checks that values written to config/anothergunmod-common.toml before start change the pellet
 * count and damage, and that the file is saved with out-of-range values replaced. SHOOT fires a
 * shotgun behind the player and then a revolver at a zombie. pellets counts the bullet status
 * lines, and file reads back the saved config from Game.lastDir.
 */
package com.f708.anothergunmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import org.junit.jupiter.api.Test;

/** Values in config/anothergunmod-common.toml change the game, and their ranges hold. */
class ConfigTest {
    /** A shotgun shot behind, then a revolver shot at a zombie 5 blocks ahead. */
    static final String SHOOT = "look 180 0\ngive shotgun 1 shells=1\nuse\nstatus\nrelease\nselect 1\ngive revolver 1 bullets=1\n"
            + "look 0 0\nspawn zombie 0.5 0 5.5\ntick\nuse\ntick 3";

    /**
     * In SHOOT, status runs right after the shotgun fires and before the revolver shot, so only
     * pellets are counted.
     */
    static long pellets(String out) {
        return Expect.lines(out, "status: entity.anothergunmod.bullet#").size();
    }

    /**
     * Call only after Game.run, because it reads the folder that the last run used.
     */
    static String file() throws Exception {
        return Files.readString(Game.lastDir.resolve("config/anothergunmod-common.toml"));
    }

    @Test
    void configuredValuesChangeTheGame() throws Exception {
        // Damage is 6 times 2.0, giving 12.00, and 8 pellets is accepted. magazineReloadTime 500
        // is written back as 10, and rifleDamageMultiplier, absent from the input, is added at
        // 1.0.
        String out = Game.run(SHOOT, "[damage]\nrevolverDamageMultiplier = 2.0\n[mics]\nshotgunPelletCount = 8\nmagazineReloadTime = 500\n");
        assertEquals(8, pellets(out), out);
        assertTrue(out.contains(" by 12.00 (anothergunmod:bullet)"), out);
        String file = file();
        assertTrue(file.contains("revolverDamageMultiplier = 2.0"), file);
        assertTrue(file.contains("magazineReloadTime = 10\n"), file);
        assertTrue(file.contains("rifleDamageMultiplier = 1.0"), file);
    }

    @Test
    void boundsAreKeptAndValuesBeyondThemFallBack() throws Exception {
        // 0.09 is below the damage range and falls back to 1.0, so the hit stays 6.00. A pellet
        // count of 20 and a reload time of 0 are accepted as limits, while a sound range of 15
        // falls back to 64.
        String out = Game.run(SHOOT, "[damage]\nrevolverDamageMultiplier = 0.09\n[mics]\nshotgunPelletCount = 20\nmagazineReloadTime = 0\n"
                + "[sounds]\ndistantSoundRange = 15\n");
        assertEquals(20, pellets(out), out);
        assertTrue(out.contains(" by 6.00 (anothergunmod:bullet)"), out);
        String file = file();
        assertTrue(file.contains("revolverDamageMultiplier = 1.0"), file);
        assertTrue(file.contains("magazineReloadTime = 0\n"), file);
        assertTrue(file.contains("distantSoundRange = 64"), file);

        // 10.0 is kept, so the hit is 6 times 10, giving 60.00; 21 pellets is past the limit and
        // falls back to 5.
        out = Game.run(SHOOT, "[damage]\nrevolverDamageMultiplier = 10.0\n[mics]\nshotgunPelletCount = 21\n");
        assertEquals(5, pellets(out), out);
        assertTrue(out.contains(" by 60.00 (anothergunmod:bullet)"), out);
        assertTrue(file().contains("shotgunPelletCount = 5\n"), file());
    }
}
