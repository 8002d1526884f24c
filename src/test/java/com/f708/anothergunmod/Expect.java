package com.f708.anothergunmod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

/** Reading what the game printed. */
final class Expect {
    private Expect() {
    }

    /** Asserts that the parts were printed in this order. */
    static void inOrder(String out, String... parts) {
        int at = 0;
        for (String part : parts) {
            at = out.indexOf(part, at);
            assertTrue(at >= 0, "missing (in order): " + part + "\n" + out);
            at += part.length();
        }
    }

    /** The lines starting with prefix, in order. */
    static List<String> lines(String out, String prefix) {
        return out.lines().filter(l -> l.startsWith(prefix)).toList();
    }

    /** What each `frame` printed (index 1 is the first frame). */
    static String[] frames(String out) {
        return out.split("> frame\n");
    }

    static long count(String out, String part) {
        return out.lines().filter(l -> l.contains(part)).count();
    }

    /** What the console printed from the command {@code from} up to the next command {@code to}. */
    static String between(String out, String from, String to) {
        int start = out.indexOf("> " + from + "\n");
        assertTrue(start >= 0, from + "\n" + out);
        int end = out.indexOf("> " + to + "\n", start + 1);
        return out.substring(start, end < 0 ? out.length() : end);
    }
}
