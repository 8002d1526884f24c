package com.f708.anothergunmod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** A wrong command or id gets a one-line error and the game goes on. */
class ConsoleTest {
    @Test
    void unknownCommandsAndIdsAreOneLineErrors() {
        String out = Game.run("shoot\ngive gun\nspawn dragon 0 0 0\nkey jump\ngive revolver");
        assertTrue(out.contains("> shoot\nerror: unknown command shoot\n> give gun\nerror: unknown item gun\n"
                + "> spawn dragon 0 0 0\nerror: unknown entity_type dragon\n> key jump\nerror: unknown key jump\n"
                + "> give revolver\ngive: Dev 1 anothergunmod:revolver"), out);
        assertTrue(out.endsWith("> quit\n"), out);
    }
}
