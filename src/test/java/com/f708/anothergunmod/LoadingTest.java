/*
 * Starts the game with an empty script and checks from the startup log that the registries,
 * payloads, mixins, key mapping and common config file all appear.
 */
package com.f708.anothergunmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import org.junit.jupiter.api.Test;

/** Starting the game loads the mod whole. */
class LoadingTest {
    @Test
    void startingTheGameRegistersEverything() throws Exception {
        String out = Game.run("");
        assertTrue(out.contains("registry: item 12 new"), out);
        assertTrue(out.contains("registry: sound_event 20 new"), out);
        assertTrue(out.contains("registry: particle_type 4 new"), out);
        assertTrue(out.contains("registry: entity_type 2 new"), out);
        assertTrue(out.contains("registry: data_component_type 7 new"), out);
        assertTrue(out.contains("registered: attachment_type anothergunmod:scoping"), out);
        assertTrue(out.contains("registered: attribute anothergunmod:bulletdamage"), out);
        // Five network payloads are registered under the mod's namespace.
        assertEquals(5, Expect.lines(out, "payload: anothergunmod:").size(), out);
        assertEquals(19, out.lines().filter(l -> l.endsWith("#standalone registered")).count(), out);
        // Six classes came out of the mixin transformer changed, and GameClassLoader logs each of
        // them.
        assertEquals(6, Expect.lines(out, "mixin: woven into").size(), out);
        assertTrue(out.contains("keymapping: key.anothergunmod.reload"), out);
        assertTrue(Files.exists(Game.lastDir.resolve("config/anothergunmod-common.toml")));
    }
}
