// Stand-in for Forge: a config of typed values read from a TOML file with night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** A value that is missing, of another type or out of its range reads as its default. */
    public void load(Path file) {
        // Never writes the file, unlike Forge, which writes a missing file with defaults and saves
        // corrections of invalid values.
        Config config = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.READ_NOTHING);
        for (ConfigValue<?> value : values) {
            value.load(config);
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        /** Comments only go into a written file, which this stand-in never writes. */
        public Builder comment(String comment) {
            return this;
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(), name, def, v -> v instanceof Integer i && i >= min && i <= max);
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(), name, def, v -> v instanceof Double d && d >= min && d <= max);
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(), name, def, v -> v instanceof Boolean);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        private <T, V extends ConfigValue<T>> V add(V value, String name, T def, Predicate<Object> valid) {
            List<String> key = new ArrayList<>(path);
            key.add(name);
            values.add(value.define(key, def, valid));
            return value;
        }
    }

    public static class ConfigValue<T> {
        private List<String> path;
        private T def;
        private Predicate<Object> valid;
        private T value;

        ConfigValue<T> define(List<String> path, T def, Predicate<Object> valid) {
            this.path = path;
            this.def = def;
            this.valid = valid;
            return this;
        }

        @SuppressWarnings("unchecked")
        void load(Config config) {
            Object read = config.get(path);
            value = valid.test(read) ? (T) read : def;
        }

        public T get() {
            if (value == null) throw new IllegalStateException("Config " + path + " read before it is loaded");
            return value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }
}
