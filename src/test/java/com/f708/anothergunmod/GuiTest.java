/*
 * Client tests for the creative tab, hotbar ammo bars, GUI and held model choices, the
 * flamethrower gauge, tooltips and cancelled left clicks. Expect.frames splits the output, so
 * index 1 is the first frame. In these frames, hotbar slot i draws its item at x 125 + 20*i, y
 * 221.
 */
package com.f708.anothergunmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The creative tab, hotbar, held models, tooltips and left click. */
class GuiTest {
    /**
     * ARGB colour of the ammo count bar.
     */
    static final String GOLD = " color #FFFFD700";
    /**
     * ARGB colour of the full-width bar a gun shows in creative.
     */
    static final String PURPLE = " color #FF8B00FF";
    /**
     * The x position of the slot follows this prefix.
     */
    static final String FLAME = "draw: item anothergunmod:flame_thrower GUI at ";

    @Test
    void theTabListsEveryItem() {
        String out = Game.run("tab");
        // Name and count: the tab holds 12 items.
        assertTrue(out.contains("tab: anothergunmod:forging_tab \"Another Gun Mod\" 12 items"), out);
        for (String id : new String[] {"small_bullet", "big_bullet", "shell", "magazine", "revolver", "rifle", "shotgun",
                "auto_gun", "machine_gun", "flame_thrower", "tube", "auto_loader"}) {
            // The line must end or continue with a space right after the id, so a shorter id
            // cannot match as the prefix of a longer one.
            assertTrue(out.contains("\ntab: 1 anothergunmod:" + id + "\n") || out.contains("\ntab: 1 anothergunmod:" + id + " "), id);
        }
    }

    @Test
    void hotbarGunsAndMagazinesShowTheirAmmo() {
        // 3 of 6 rounds: round(6.5) = 7 of 13 pixels; 10 of 20 in a magazine, two rows lower.
        String out = Game.run("give revolver 1 bullets=3\ngive magazine 1 bullets=10\nframe\ncreative on\nframe");
        String[] f = Expect.frames(out);
        // At the revolver's slot (x 127, y 232) a black 13x2 backing sits under a gold fill 7
        // wide.
        assertTrue(f[1].contains("draw: fill at 127 232 z 200 size 13x2 color #FF000000"), out);
        assertTrue(f[1].contains("draw: fill at 127 232 z 200 size 7x1" + GOLD), out);
        // The magazine's bar, at x 147, is two pixels lower at y 234; 10 of 20 also gives 7
        // pixels.
        assertTrue(f[1].contains("draw: fill at 147 234 z 200 size 7x1" + GOLD), out);
        // In creative, the gun's bar is full-width purple whatever its rounds, while the magazine
        // keeps its gold count.
        assertTrue(f[2].contains("draw: fill at 127 232 z 200 size 13x1" + PURPLE), out);
        assertTrue(f[2].contains("draw: fill at 147 234 z 200 size 7x1" + GOLD), out);
    }

    @Test
    void emptyItemsHaveNoAmmoBarExceptGunsInCreativeAndDamagedGunsRaiseIt() {
        // The plain revolver and magazine carry no count, and the third revolver is full with
        // damage 10.
        String out = Game.run("give revolver\ngive magazine\ngive revolver 1 bullets=6 damage=10\nframe\ncreative on\nframe");
        String[] f = Expect.frames(out);
        assertFalse(f[1].contains("at 127 232 z 200"), out);
        assertFalse(f[1].contains("at 147 234 z 200"), out);
        // The damaged gun's bar is one pixel higher, at y 231 in slot x 167, and a full 13 wide
        // for 6 of 6.
        assertTrue(f[1].contains("draw: fill at 167 231 z 200 size 13x1" + GOLD), out);
        // In creative, the empty revolver gets the purple bar but the empty magazine gets none.
        assertTrue(f[2].contains("draw: fill at 127 232 z 200 size 13x1" + PURPLE), out);
        assertFalse(f[2].contains("at 147 234 z 200"), out);
    }

    @Test
    void guiAndHeldModelsFollowTheGunsState() {
        String out = Game.run("give rifle\ngive rifle 1 spyglass_attached=true\ngive auto_gun\ngive auto_gun 1 magazine_attached=true\n"
                + "give machine_gun\ngive machine_gun 1 magazine_attached=true\ngive flame_thrower 1 rods_ammo=45\n"
                + "give magazine 1 bullets=10\ngive magazine\noffhand machine_gun 1 magazine_attached=true\nselect 1\ntick 5\nframe\n"
                + "select 3\ntick 5\nframe");
        String[] f = Expect.frames(out);
        // The expected GUI model for each slot; the flamethrower with 45 fuel adds gauge level 1
        // and the activated overlay.
        String[] gui = {"rifle_gui", "rifle_spyglass_gui", "auto_gun_gui", "auto_gun_with_magazine_gui", "machine_gun_gui",
                "machine_gun_with_magazine_gui", "flame_thrower_gui + anothergunmod:item/indicator_gui1 + anothergunmod:item/gui_activated",
                "magazine_loaded", "magazine"};
        for (int i = 0; i < gui.length; i++) {
            // The trailing newline keeps rifle_gui from matching a longer name such as
            // rifle_spyglass_gui.
            assertTrue(f[1].contains(" GUI at " + (125 + 20 * i) + " 221 model anothergunmod:item/" + gui[i] + "\n"), gui[i] + "\n" + out);
        }
        // Held, the item properties pick the model overrides.
        assertTrue(f[1].contains("hand: FIRST_PERSON_RIGHT_HAND anothergunmod:rifle model anothergunmod:item/rifle_spyglass pos"), out);
        assertTrue(f[1].contains("FIRST_PERSON_LEFT_HAND anothergunmod:machine_gun model anothergunmod:item/machine_gun_with_magazine pos"), out);
        assertTrue(f[2].contains("FIRST_PERSON_RIGHT_HAND anothergunmod:auto_gun model anothergunmod:item/auto_gun_with_magazine pos"), out);
    }

    @Test
    void flamethrowerGaugeSteps() {
        // GUI: below 30, below 60, up to 100, above; held: steps of 20; "activated" only without the tank.
        String out = Game.run("give flame_thrower 1 rods_ammo=29\ngive flame_thrower 1 rods_ammo=30\ngive flame_thrower 1 rods_ammo=59\n"
                + "give flame_thrower 1 rods_ammo=60 magazine_attached=true\ngive flame_thrower 1 rods_ammo=100\n"
                + "give flame_thrower 1 rods_ammo=101\ngive revolver\ngive shotgun\ngive flame_thrower 1 rods_ammo=19\n"
                + "offhand flame_thrower 1 rods_ammo=80 magazine_attached=true\nselect 8\ntick 5\nframe\nselect 5\ntick 5\nframe");
        String[] f = Expect.frames(out);
        String act = " + anothergunmod:item/gui_activated\n";
        // 29 gives gui0; 30 and 59 give gui1; 60 with a tank gives gui2 without activated; 100
        // gives gui2.
        String[] gui = {"indicator_gui0" + act, "indicator_gui1" + act, "indicator_gui1" + act, "indicator_gui2\n",
                "indicator_gui2" + act};
        for (int i = 0; i < gui.length; i++) {
            assertTrue(f[1].contains(FLAME + (125 + 20 * i) + " 221 model anothergunmod:item/flame_thrower_gui + anothergunmod:item/" + gui[i]), gui[i] + out);
        }
        // At 101 fuel no gauge is drawn, only the activated overlay.
        assertTrue(f[1].contains(FLAME + "225 221 model anothergunmod:item/flame_thrower_gui" + act), out);
        assertTrue(f[1].contains("draw: item anothergunmod:revolver GUI at 245 221 model anothergunmod:item/revolver\n"), out);
        // The shotgun swaps in a separate GUI model, while the revolver keeps its plain one.
        assertTrue(f[1].contains("draw: item anothergunmod:shotgun GUI at 265 221 model anothergunmod:item/shotgun_gui\n"), out);
        String held = " anothergunmod:flame_thrower model anothergunmod:item/flame_thrower + anothergunmod:item/";
        // Held gauges step every 20: 19 in the main hand shows indicator0 with activated, and 80
        // in the offhand with a tank shows indicator4.
        assertTrue(f[1].contains("RIGHT_HAND" + held + "indicator0 + anothergunmod:item/activated pos"), out);
        assertTrue(f[1].contains("LEFT_HAND" + held + "indicator4 pos"), out);
        // With 101 fuel held, only the activated overlay is added.
        assertTrue(f[2].contains("RIGHT_HAND" + held + "activated pos"), out);
    }

    @Test
    void tooltipsListTheGunsStats() {
        String out = Game.run("give revolver\ngive rifle\ngive rifle 1 spyglass_attached=true\ngive flame_thrower\n"
                + "give flame_thrower 1 magazine_attached=true\ntooltip\nselect 1\ntooltip\nselect 2\ntooltip\nselect 3\ntooltip\nselect 4\ntooltip");
        String[] t = out.split("> tooltip\n");
        // The revolver lists damage 6.0, fire rate 15 and recoil 15.0 under "When in Main Hand".
        assertTrue(t[1].startsWith("tooltip: Revolver\ntooltip: \ntooltip: When in Main Hand:\n"
                + "tooltip:  Damage 6.0\ntooltip:  Fire Rate 15\ntooltip:  Recoil 15.0\n"), out);
        // Only the rifle without a spyglass shows the missing-spyglass line; its damage is 12.0.
        assertTrue(t[2].startsWith("tooltip: Rifle\ntooltip: No spyglass attached\ntooltip: \n"), out);
        assertTrue(t[2].contains("tooltip:  Damage 12.0\n"), out);
        assertTrue(t[3].startsWith("tooltip: Rifle\ntooltip: \n"), out);
        // "Activated" appears only on the flamethrower without the tank.
        assertTrue(t[4].startsWith("tooltip: Flamethrower\ntooltip:  Activated\n"), out);
        assertFalse(t[5].contains("Activated"), out);
    }

    @Test
    void leftClickWithAGunDoesNothing() {
        // The zombie stands 2 blocks away; the first attack is made with the revolver, the second
        // from the empty slot 1.
        String out = Game.run("spawn zombie 0.5 0 2\ngive revolver\nattack\nselect 1\nattack");
        String[] a = out.split("> attack\n");
        // With the gun, the attack is cancelled with no swing and no damage.
        assertTrue(a[1].startsWith("attack: Dev cancelled, no swing\n"), out);
        assertFalse(a[1].contains("hurt: "), out);
        assertTrue(a[2].contains("hurt: Zombie#2"), out);
        // Only the empty-hand attack hurts anything.
        assertEquals(1, Expect.lines(out, "hurt: ").size(), out);
    }
}
