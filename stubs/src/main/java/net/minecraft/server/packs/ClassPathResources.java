// Stand-in for Minecraft 1.21.1's resource and data packs: every data/ and assets/ file on the class path.
package net.minecraft.server.packs;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import java.util.zip.ZipFile;
import net.minecraft.resources.ResourceLocation;

public final class ClassPathResources {
    private static final List<String> INDEXED = List.of("assets/", "data/", "META-INF/neoforge.mods.toml", "com/f708/");
    private static final TreeMap<String, Object> INDEX = new TreeMap<>();

    static {
        // Indexed once, at class initialization, so files added to the class path afterwards are
        // never listed. The game instead rereads its packs on each reload.
        Set<File> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            addRoot(new File(entry).getAbsoluteFile(), roots);
        }
        for (File root : roots) {
            index(root);
        }
    }

    private ClassPathResources() {
    }

    private static void addRoot(File file, Set<File> roots) {
        if (!file.exists() || !roots.add(file) || file.isDirectory()) {
            return;
        }
        try (JarFile jar = new JarFile(file)) {
            Manifest manifest = jar.getManifest();
            String extra = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
            if (extra != null) {
                for (String url : extra.trim().split("\\s+")) {
                    addRoot(new File(file.getParentFile().toURI().resolve(url)), roots);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // not a jar
        }
    }

    private static void index(File root) {
        try {
            if (root.isDirectory()) {
                Path base = root.toPath();
                try (Stream<Path> files = Files.walk(base)) {
                    files.filter(Files::isRegularFile).forEach(p -> {
                        String name = base.relativize(p).toString().replace(File.separatorChar, '/');
                        if (indexed(name)) {
                            // When several class-path roots hold the same path, the first root
                            // indexed wins. The game instead lets the pack with the highest
                            // priority override the others.
                            INDEX.putIfAbsent(name, p);
                        }
                    });
                }
            } else {
                ZipFile zip = new ZipFile(root);
                zip.stream().filter(e -> !e.isDirectory() && indexed(e.getName())).forEach(e -> INDEX.putIfAbsent(e.getName(), zip));
            }
        } catch (IOException e) {
            // unreadable: skipped
        }
    }

    private static boolean indexed(String name) {
        return INDEXED.stream().anyMatch(name::startsWith);
    }

    public static boolean exists(String path) {
        return INDEX.containsKey(path);
    }

    /** A mod's asset that isn't on the class path (the game's own minecraft assets always are). */
    public static boolean missing(ResourceLocation asset) {
        return !asset.getNamespace().equals("minecraft") && !exists("assets/" + asset.getNamespace() + "/" + asset.getPath());
    }

    public static List<String> list(String prefix) {
        return new ArrayList<>(INDEX.subMap(prefix, prefix + Character.MAX_VALUE).keySet());
    }

    public static byte[] bytes(String path) {
        Object root = INDEX.get(path);
        try {
            if (root instanceof Path p) {
                return Files.readAllBytes(p);
            }
            if (root instanceof ZipFile zip) {
                try (InputStream in = zip.getInputStream(zip.getEntry(path))) {
                    return in.readAllBytes();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
        return null;
    }

    public static JsonElement json(String path) {
        byte[] data = bytes(path);
        return data == null ? null
                : JsonParser.parseReader(new InputStreamReader(new ByteArrayInputStream(data), StandardCharsets.UTF_8));
    }

    public static void forEachData(String kind, BiConsumer<ResourceLocation, JsonElement> action) {
        for (String path : list("data/")) {
            String[] parts = path.split("/", 3);
            String marker = kind + "/";
            if (parts.length == 3 && parts[2].startsWith(marker) && path.endsWith(".json")) {
                String name = parts[2].substring(marker.length(), parts[2].length() - 5);
                action.accept(ResourceLocation.fromNamespaceAndPath(parts[1], name), json(path));
            }
        }
    }
}
