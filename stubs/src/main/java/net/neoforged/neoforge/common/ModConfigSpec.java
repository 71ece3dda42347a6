// Stand-in for the loader's config spec: typed values with defaults and comments, read from and
// written to a TOML file with night-config.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ModConfigSpec {

    private final List<ConfigValue<?>> values;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** For the host: reads the file into the values if it exists, then writes them all to it. */
    public void load(Path file) {
        this.file = file;
        if (Files.exists(file)) {
            CommentedConfig config = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.THROW_ERROR);
            for (ConfigValue<?> value : this.values) {
                value.read(config.get(value.path));
            }
        }
        this.save();
    }

    /** Writes every value, with its comment, to the spec's file. */
    public void save() {
        CommentedConfig config = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : this.values) {
            config.set(value.path, value.value);
            config.setComment(value.path, " " + value.comment);
        }
        try {
            Files.createDirectories(this.file.toAbsolutePath().getParent());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        TomlFormat.instance().createWriter().write(config, this.file, WritingMode.REPLACE);
    }

    public static class Builder {

        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        /** The comment of the next value defined. */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return this.add(new BooleanValue(path, this.comment, defaultValue,
                    raw -> raw instanceof Boolean value ? value : null));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return this.add(new IntValue(path, this.comment, defaultValue,
                    raw -> raw instanceof Integer value && value >= min && value <= max ? value : null));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return this.add(new DoubleValue(path, this.comment, defaultValue,
                    raw -> raw instanceof Number number && number.doubleValue() >= min && number.doubleValue() <= max
                            ? number.doubleValue()
                            : null));
        }

        /** newElementSupplier serves an editor that adds entries, which the stand-in doesn't have. */
        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                                                             Supplier<T> newElementSupplier,
                                                             Predicate<Object> elementValidator) {
            return this.add(new ConfigValue<>(path, this.comment, defaultValue,
                    raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator)
                            ? List.copyOf((List<? extends T>) list)
                            : null));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(this.values));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            this.values.add(value);
            this.comment = "";
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {

        private final String path;
        private final String comment;
        private final T defaultValue;
        // Gives the value read from the file, or null when it is of the wrong type or out of range.
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(String path, String comment, T defaultValue, Function<Object, T> reader) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.reader = reader;
            this.value = defaultValue;
        }

        private void read(Object raw) {
            T read = raw == null ? null : this.reader.apply(raw);
            this.value = read == null ? this.defaultValue : read;
        }

        @Override
        public T get() {
            return this.value;
        }

        /** Changes the loaded value only; save writes it to the file. */
        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, String comment, Boolean defaultValue, Function<Object, Boolean> reader) {
            super(path, comment, defaultValue, reader);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, String comment, Integer defaultValue, Function<Object, Integer> reader) {
            super(path, comment, defaultValue, reader);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, String comment, Double defaultValue, Function<Object, Double> reader) {
            super(path, comment, defaultValue, reader);
        }
    }
}
