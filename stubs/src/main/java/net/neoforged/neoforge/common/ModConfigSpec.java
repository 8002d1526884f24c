// Stand-in for NeoForge's ModConfigSpec: the builder the mod uses and a TOML file behind it (night-config).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Unlike NeoForge, where the mod loader reads, corrects and saves config files and hands them to
 * the spec, this spec reads and rewrites its own file in load(Path); until load has run, every
 * ConfigValue.get throws.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /**
     * Reads the file (creating it when absent); each missing, mistyped or out-of-range value takes its
     * default and the corrected file is written back. Answers whether the file was (re)written.
     */
    public boolean load(Path file) {
        CommentedConfig read = null;
        if (Files.exists(file)) {
            try {
                read = TomlFormat.instance().createParser().parse(Files.readString(file));
            } catch (Exception e) {
                System.out.println("config: " + file.getFileName() + " unreadable (" + e.getMessage() + "), recreated");
            }
        }
        boolean rewrite = read == null;
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        sectionComments.forEach((path, comment) -> {
            out.set(path, TomlFormat.newConfig(LinkedHashMap::new));
            out.setComment(path, comment);
        });
        for (ConfigValue<?> value : values) {
            Object raw = read == null ? null : read.get(value.path);
            if (!value.accept(raw)) {
                if (read != null) {
                    System.out.println("config: " + String.join(".", value.path) + " = " + raw
                            + " is missing or invalid, reset to " + value.defaultValue);
                }
                rewrite = true;
            }
            out.set(value.path, value.value);
            out.setComment(value.path, value.comment);
        }
        if (rewrite) {
            try {
                Files.createDirectories(file.toAbsolutePath().getParent());
                TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot write config " + file, e);
            }
        }
        return rewrite;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            currentPath.add(name);
            sectionComments.put(List.copyOf(currentPath), takeComment());
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalArgumentException("Attempted to pop off more paths than were pushed");
            }
            currentPath.removeLast();
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(path, defaultValue, null, null);
        }

        public ConfigValue<Integer> defineInRange(String path, int defaultValue, int min, int max) {
            return add(path, defaultValue, min, max);
        }

        public ConfigValue<Double> defineInRange(String path, double defaultValue, double min, double max) {
            return add(path, defaultValue, min, max);
        }

        private <T> ConfigValue<T> add(String name, T defaultValue, T min, T max) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            String text = takeComment();
            if (min != null) {
                text = (text == null ? "" : text + "\n") + "Range: " + min + " ~ " + max;
            }
            ConfigValue<T> value = new ConfigValue<>(path, defaultValue, min, max, text);
            values.add(value);
            return value;
        }

        private String takeComment() {
            String text = comment;
            comment = null;
            return text;
        }

        public ModConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalArgumentException("Missing pop for " + currentPath);
            }
            return new ModConfigSpec(List.copyOf(values), sectionComments);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final T min;
        private final T max;
        private final String comment;
        private volatile T value;

        ConfigValue(List<String> path, T defaultValue, T min, T max, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.comment = comment;
        }

        @SuppressWarnings("unchecked")
        boolean accept(Object raw) {
            Object converted = raw;
            if (raw instanceof Number n && defaultValue instanceof Number) {
                converted = defaultValue instanceof Double ? (Object) n.doubleValue()
                        : n.doubleValue() == n.intValue() ? (Object) n.intValue() : null;
            }
            boolean ok = converted != null && defaultValue.getClass().isInstance(converted) && (min == null
                    || ((Comparable<T>) min).compareTo((T) converted) <= 0 && ((Comparable<T>) max).compareTo((T) converted) >= 0);
            value = ok ? (T) converted : defaultValue;
            return ok;
        }

        @Override
        public T get() {
            T current = value;
            if (current == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return current;
        }
    }
}
