/*
 * Runs command scripts through Game.run and checks the printed log for how guns and magazines
 * load, fire, wear and refuse. Each test cuts the log into phases with between and checks them
 * with count, inOrder or substring asserts, passing the whole log as the failure message. SNEAK
 * goes before shots that must hit.
 */
package com.f708.anothergunmod;

import static com.f708.anothergunmod.Expect.between;
import static com.f708.anothergunmod.Expect.count;
import static com.f708.anothergunmod.Expect.inOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The revolver, rifle, shotgun, magazine-fed guns, magazine, then ammo, reload and magazine rules. */
class GunsTest {
    // Sneaking guns fire without spread, so a zombie straight ahead is always hit.
    static final String SNEAK = "sneak on\ntick\n";

    /**
     * One 20 tick reload moves a single bullet in, leaving 2 of 3. The tick 15 waits out the
     * revolver cooldown left by the first shot. With that 15 tick cooldown, a 35 tick hold fires
     * at 0, 15 and 30, which makes three shots.
     */
    @Test
    void revolverLoadsOneRoundPerReloadHitsForSixAndWearsOncePerShotWhileHeld() {
        String out = Game.run("give revolver\ngive small_bullet 3\nkey reload\ntick 20\ninv\n" + SNEAK
                + "spawn zombie 0.5 0 5.5\nuse\ninv\nrelease\ntick 3\n"
                + "give revolver 1 bullets=6\nselect 2\ntick 15\nuse\ntick 35\nrelease\ninv");
        String held = between(out, "select 2", "inv");
        assertEquals(3, count(held, "packet: anothergunmod:weapon_shoot_event"), out);
        // 6 - 3 = 3 bullets, and one wear per shot gives 426 - 3 = 423.
        assertTrue(out.contains("slot 2 1 anothergunmod:revolver {anothergunmod:bullets=3, minecraft:damage=3} durability 423/426"), out);
        // The zombie goes from its 20 health, by 6, to 14.
        inOrder(out, "revolver {anothergunmod:reloading=false, anothergunmod:bullets=1}", "slot 1 2 anothergunmod:small_bullet",
                "packet: anothergunmod:recoil 12 bytes -> Dev", "bullets=0, minecraft:damage=1} durability 425/426",
                "cooldown: anothergunmod:revolver ", "/15", "cooldown: minecraft:shield ", "/35",
                "hurt: Zombie#2 by 6.00 (anothergunmod:bullet) health 14.00");
    }

    @Test
    void scopedRifleZoomsWhileSneakingAndShearsTakeTheSpyglassOff() {
        // A 21 tick reload loads one of the two big bullets. Each sneak change sends the scoping
        // packet, and a frame is drawn in each state. Shears used from the off hand then take the
        // spyglass off and return it as an item.
        String out = Game.run("give rifle 1 spyglass_attached=true\ngive big_bullet 2\nkey reload\ntick 21\n"
                + "sneak on\ntick 2\nframe\nsneak off\ntick 2\nframe\n" + SNEAK
                + "spawn zombie 0.5 0 6.5\nuse\nrelease\ntick 3\noffhand shears\nuse off\ninv");
        String scoped = between(out, "sneak on", "sneak off");
        assertTrue(scoped.contains("packet: anothergunmod:scoping_data 1 bytes -> Dev"), out);
        inOrder(scoped, "cinematic true", "fov: modifier 0.10", "blit minecraft:textures/misc/spyglass_scope.png");
        // Ends at the sneak on inside SNEAK, so only the unscoped frame is in range.
        String unscoped = between(out, "sneak off", "sneak on");
        inOrder(unscoped, "packet: anothergunmod:scoping_data", "cinematic false", "fov: modifier 1.00");
        assertFalse(unscoped.contains("spyglass_scope"), out);
        inOrder(out, "hurt: Zombie#2 by 12.00 (anothergunmod:bullet)", "> inv", "spyglass_attached=false",
                "slot 1 1 anothergunmod:big_bullet", "1 minecraft:spyglass");
    }

    @Test
    void shotgunFiresFivePelletsAndPushesTheShooterBack() {
        // A 17 tick reload loads one of the two shells. The shot spawns five bullet entities and
        // leaves the shooter's motion at -0.70 on z.
        String out = Game.run("give shotgun\ngive shell 2\nkey reload\ntick 17\nuse\nstatus\ninv");
        inOrder(out, "shells=0", "status: Dev at 0.50 0.00 0.50", "motion 0.00 0.02 -0.70");
        assertEquals(5, count(out, "status: entity.anothergunmod.bullet#"), out);
        assertTrue(out.contains("slot 1 1 anothergunmod:shell"), out);
    }

    @Test
    void magazineGunsTakeTheFullestMagazineEjectItAndFireUntilEmpty() {
        // Magazines of 5, 12 and 3 sit in slots 1 to 3. The reload picks the 12, one shot makes it
        // 11, and the second reload puts it back in slot 2. The full machine gun, held 30 ticks,
        // fires all 6.
        String out = Game.run("give auto_gun\ngive magazine 1 bullets=5\ngive magazine 1 bullets=12\ngive magazine 1 bullets=3\n"
                + "key reload\ntick 21\ninv\nuse\nrelease\ntick 20\nkey reload\ntick 21\ninv\n"
                + "give machine_gun 1 bullets=6 magazine_attached=true\nselect 4\nuse\ntick 30\nrelease\ninv");
        String inserted = between(out, "inv", "use");
        assertTrue(inserted.contains("auto_gun {anothergunmod:reloading=false, anothergunmod:bullets=12, anothergunmod:magazine_attached=true}"), out);
        assertFalse(inserted.contains("magazine {anothergunmod:bullets=12}"), out);
        // The two anchors skip to the second reload, which detaches the magazine.
        inOrder(out, "> key reload", "> key reload", "magazine_attached=false", "slot 2 1 anothergunmod:magazine {anothergunmod:bullets=11}");
        String held = between(out, "select 4", "inv");
        assertEquals(6, count(held, "packet: anothergunmod:weapon_shoot_event"), out);
        assertTrue(out.contains("machine_gun {anothergunmod:bullets=0, anothergunmod:magazine_attached=true"), out);
    }

    @Test
    void magazineLoadsOneBulletPerUseAndReloadTime() {
        // The checks expect 1 bullet with 2 left. After the 10 ticks they expect the insert sound,
        // then 2 bullets with 1 left.
        String out = Game.run("give magazine\ngive small_bullet 3\nuse\nuse\ninv\ntick 10\nuse\ninv");
        inOrder(out, "magazine {anothergunmod:bullets=1}", "slot 1 2 anothergunmod:small_bullet",
                "sound: anothergunmod:magazine_insert", "magazine {anothergunmod:bullets=2}", "slot 1 1 anothergunmod:small_bullet");
    }

    @Test
    void fullGunsAndMagazinesTakeNoMoreAndOnlyCreativeFiresEmpty() {
        // Reloading the full revolver in slot 0 sends no request, and the full magazine in slot 2
        // takes no bullet. The empty revolver in slot 3 fires only once creative is on.
        String out = Game.run("give revolver 1 bullets=6\ngive small_bullet 2\ngive magazine 1 bullets=20\ngive revolver\n"
                + "key reload\ntick 20\nselect 2\nuse\nselect 3\nuse\nrelease\ntick 20\ncreative on\nuse\nrelease\ninv");
        assertFalse(out.contains("packet: anothergunmod:reload_packet"), out);
        inOrder(out, "slot 0 1 anothergunmod:revolver {anothergunmod:bullets=6}", "slot 1 2 anothergunmod:small_bullet",
                "slot 2 1 anothergunmod:magazine {anothergunmod:bullets=20}");
        assertEquals(1, count(out, "packet: anothergunmod:weapon_shoot_event"), out);
        // The only shot comes after creative on, so the survival use fired nothing, and creative
        // fire never drives the count below 0.
        assertEquals(1, count(out.substring(out.indexOf("> creative on")), "packet: anothergunmod:weapon_shoot_event"), out);
        assertFalse(out.contains("bullets=-1"), out);
    }

    @Test
    void reloadNeedsAmmoAndTheGunInHandAndShotsWaitForTheCooldownAndAFreeHand() {
        // A reload without bullets sends nothing. The second reload starts, but selecting slot 2 a
        // tick later cancels it and both bullets stay. The full revolver then fires once: the
        // second use falls inside the cooldown, and later uses are blocked by shears or a rifle in
        // the off hand.
        String out = Game.run("give revolver\nkey reload\ngive small_bullet 2\nkey reload\ntick\nselect 2\ntick 20\nselect 0\ninv\n"
                + "give revolver 1 bullets=6\nselect 2\nuse\nuse\nrelease\ntick 20\noffhand shears\nuse\nrelease\n"
                + "offhand rifle\nuse\nrelease\ninv");
        assertEquals(1, count(out, "packet: anothergunmod:reload_packet"), out);
        assertEquals(1, count(out, "packet: anothergunmod:weapon_reload_event"), out);
        String cancelled = between(out, "inv", "give revolver 1 bullets=6");
        inOrder(cancelled, "slot 0 1 anothergunmod:revolver {anothergunmod:reloading=false}", "slot 1 2 anothergunmod:small_bullet");
        assertFalse(cancelled.contains("cooldown: anothergunmod:revolver"), out);
        assertEquals(1, count(out, "packet: anothergunmod:weapon_shoot_event"), out);
        assertTrue(out.contains("slot 2 1 anothergunmod:revolver {anothergunmod:bullets=5"), out);
    }

    @Test
    void anEmptyMagazineIsStillInsertedButNoMagazineMeansNoReload() {
        // With no magazine, no reload is sent. The empty magazine is then inserted, leaving 0
        // bullets, and use fires nothing.
        String out = Game.run("give auto_gun\nkey reload\ngive magazine\nkey reload\ntick 21\nuse\ninv");
        assertEquals(1, count(out, "packet: anothergunmod:reload_packet"), out);
        inOrder(between(out, "inv", "quit"), "auto_gun {anothergunmod:reloading=false, anothergunmod:bullets=0, anothergunmod:magazine_attached=true}");
        assertFalse(between(out, "inv", "quit").contains("anothergunmod:magazine {"), out);
        assertFalse(out.contains("packet: anothergunmod:weapon_shoot_event"), out);
    }
}
