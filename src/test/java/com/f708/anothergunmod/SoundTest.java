/*
 * Runs scripts with Game.run and checks from the sound log who hears each gun sound and at what
 * volume and pitch. It also checks that repeated shot and reload messages are played once, and on
 * which ticks a reload's spin sounds are scheduled.
 */
package com.f708.anothergunmod;

import static com.f708.anothergunmod.Expect.between;
import static com.f708.anothergunmod.Expect.count;
import static com.f708.anothergunmod.Expect.inOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Who hears which gun sound, then the duplicate filters and the tick scheduler behind them. */
class SoundTest {
    @Test
    void shootersHearTheirGunsAndOthersHearThemByDistance() {
        String alexShoots = "as Alex use\nas Alex release\ntick 16\n";
        // With distantSoundRange set to 100, Alex reloads 12 blocks away, fires from 40, 150 and
        // 210 blocks, and then reloads again at 20.
        String out = Game.run("look 90 0\ngive revolver\ngive small_bullet 2\nkey reload\ntick 20\nuse\nrelease\ntick 2\n"
                + "as Alex give revolver 1 bullets=3\nas Alex give small_bullet 5\nas Alex tp 0.5 0 12.5\nas Alex key reload\ntick 12\n"
                + "as Alex tp 0.5 0 40.5\ntick 5\n" + alexShoots + "as Alex tp 0.5 0 150.5\n" + alexShoots
                + "as Alex tp 0.5 0 210.5\n" + alexShoots + "as Alex tp 0.5 0 20.5\nas Alex key reload\ntick 12",
                "[sounds]\ndistantSoundRange = 100\n");
        // Dev hears his own reload and shot at his own spot. Alex's reload at 12 blocks keeps
        // volume 0.50 at pitch 0.60, his shot at 40 blocks comes through at 0.38, and at 150
        // blocks it becomes far_shot at 0.50.
        inOrder(out, "sound: anothergunmod:revolver_spin at 0.5 0.0 0.5", "heard by Dev",
                "sound: anothergunmod:revolver at 0.5 0.0 0.5 volume 0.50", "heard by Dev",
                "sound: anothergunmod:revolver_spin at 0.5 0.0 12.5 volume 0.50 pitch 0.60 heard by Dev",
                "sound: anothergunmod:revolver at 0.5 0.0 40.5 volume 0.38 pitch 1.00 heard by Dev",
                "sound: anothergunmod:far_shot at 0.5 0.0 150.5 volume 0.50 pitch 1.00 heard by Dev");
        // Neither the shot at 210 blocks nor the reload at 20 blocks reaches Dev.
        assertFalse(out.contains("at 0.5 0.0 210.5"), out);
        assertFalse(out.contains("revolver_spin at 0.5 0.0 20.5"), out);
    }

    @Test
    void repeatedShotAndReloadMessagesWithinTheirWindowsAreDropped() {
        String out = Game.run("give machine_gun 1 bullets=10 magazine_attached=true\ngive revolver\ngive small_bullet 1 bullets=1\n"
                + "use\nuse\nrelease\ntick 3\nselect 1\nkey reload\nkey reload\nkey reload\ntick 2\nkey reload\ntick 20\n"
                + "give small_bullet 2\nkey reload\ntick 12", "[firerate]\nmachineGunFireRateMultipler = 0.1\n");
        // Two shots in one server tick: two messages, but the shooter's client takes the second for a repeat.
        String shots = between(out, "use", "select 1");
        assertEquals(2, count(shots, "packet: anothergunmod:weapon_shoot_event"), out);
        assertEquals(1, count(shots, "machinegun_shot at 0.5 0.0 0.5 volume 0.50"), out);
        // Reload requests one tick after the last one are ignored (this bullet has a component the server won't take).
        String requests = between(out, "select 1", "give small_bullet 2");
        // All four key presses send a request, but only three reload events come back.
        assertEquals(4, count(requests, "packet: anothergunmod:reload_packet"), out);
        assertEquals(3, count(requests, "packet: anothergunmod:weapon_reload_event"), out);
        // The shooter's own reload arrives twice (server event and message) and is played once.
        assertEquals(4, count(between(out, "give small_bullet 2", "quit"), "revolver_spin"), out);
    }

    @Test
    void scheduledReloadSoundsPlayAfterTheirTickCounts() {
        String out = Game.run("give revolver\ngive small_bullet 1\nkey reload" + "\ntick".repeat(10));
        // The log echoes each command after "> ", so each chunk holds one command and its output.
        // The chunk that comes tick places after the reload holds that tick's output.
        List<String> commands = Arrays.asList(out.split("\n> "));
        int reload = commands.indexOf(commands.stream().filter(c -> c.startsWith("key reload")).findFirst().orElseThrow());
        for (int tick = 1; tick <= 10; tick++) {
            // The spin plays on ticks 1, 3, 6 and 9 after the key press and on none of the other
            // six.
            boolean expected = tick == 1 || tick == 3 || tick == 6 || tick == 9;
            assertEquals(expected, commands.get(reload + tick).contains("revolver_spin"), "tick " + tick + "\n" + out);
        }
    }
}
