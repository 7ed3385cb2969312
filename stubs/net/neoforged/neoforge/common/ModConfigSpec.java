package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

/**
 * Stand-in for NeoForge's ModConfigSpec: settings defined through a {@link Builder} and loaded
 * from a TOML file. As the loader does, a missing value, or one of the wrong type or out of
 * range, is written back to the file as its default. Values can't be read before a load.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private final Map<List<String>, String> comments = new LinkedHashMap<>();
    private CommentedConfig config;

    /** Loads {@code file}, creating it and its folder when absent. A failed load leaves the spec unloaded. */
    public void load(Path file) {
        config = null;
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig loaded = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync().preserveInsertionOrder().build();
        loaded.load();
        // Only values defined through the Builder are checked, so keys in the file that no value
        // defines are kept, whereas NeoForge's spec removes them when it corrects the file.
        for (ConfigValue<?> value : values) {
            if (!value.valid.test(loaded.get(value.path))) {
                loaded.set(value.path, value.defaultValue);
            }
        }
        comments.forEach(loaded::setComment);
        loaded.save();
        config = loaded;
    }

    public static class ConfigValue<T> {
        private final ModConfigSpec spec;
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> valid;

        ConfigValue(ModConfigSpec spec, List<String> path, T defaultValue, Predicate<Object> valid) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
            this.valid = valid;
        }

        public T get() {
            if (spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            return spec.config.get(path);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(ModConfigSpec spec, List<String> path, int defaultValue, int min, int max) {
            // Only an Integer within the bounds passes, and the range is never written into the
            // file's comments, unlike NeoForge's spec, which adds a "Range: min ~ max" line.
            super(spec, path, defaultValue, v -> v instanceof Integer i && i >= min && i <= max);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ModConfigSpec spec, List<String> path, boolean defaultValue) {
            super(spec, path, defaultValue, v -> v instanceof Boolean);
        }
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        /** Comments the next section or value; each line is written as a TOML comment. */
        public Builder comment(String... lines) {
            comment = " " + String.join("\n ", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            commentAt(List.copyOf(path));
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(spec, pathTo(name), defaultValue, min, max));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(spec, pathTo(name), defaultValue));
        }

        public ModConfigSpec build() {
            return spec;
        }

        private List<String> pathTo(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            commentAt(full);
            return full;
        }

        private void commentAt(List<String> at) {
            if (comment != null) {
                spec.comments.put(at, comment);
                comment = null;
            }
        }

        private <V extends ConfigValue<?>> V add(V value) {
            spec.values.add(value);
            return value;
        }
    }
}
