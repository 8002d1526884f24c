package com.f708.anothergunmod;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * Runs the stand-in game the way a player starts it: a fresh JVM through the launcher, in its own
 * folder, with a console script on standard input. Answers everything the game printed.
 */
public final class Game {
    /** The folder the last game ran in. */
    public static Path lastDir;

    private Game() {
    }

    public static String run(String script) {
        return run(script, null);
    }

    /** With config, the file config/anothergunmod-common.toml holds it before the game starts. */
    public static String run(String script, String config) {
        try {
            Path dir = Files.createTempDirectory("game");
            lastDir = dir;
            if (config != null) {
                Files.createDirectories(dir.resolve("config"));
                Files.writeString(dir.resolve("config/anothergunmod-common.toml"), config);
            }
            Path java = Path.of(System.getProperty("java.home"), "bin", "java");
            Process process = new ProcessBuilder(java.toString(), "-cp", System.getProperty("java.class.path"),
                    "launch.Main").directory(dir.toFile()).redirectErrorStream(true).start();
            process.getOutputStream().write((script + "\nquit\n").getBytes(StandardCharsets.UTF_8));
            process.getOutputStream().close();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!process.waitFor(120, TimeUnit.SECONDS)) {
                process.destroyForcibly();
            }
            return out;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

}
