// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;

import net.neoforged.fml.config.IConfigSpec;

/** A tree of typed, commented config values, read from the loaded TOML file. */
public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private CommentedConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    @Override
    public boolean isLoaded() {
        return config != null;
    }

    @Override
    public void acceptConfig(CommentedConfig config) {
        this.config = config;
    }

    @Override
    public int correct(CommentedConfig target) {
        int corrected = 0;
        sectionComments.forEach((path, comment) -> {
            if (comment != null) {
                target.setComment(path, comment);
            }
        });
        for (ConfigValue<?> value : values) {
            Object raw = target.get(value.path);
            if (raw == null || !value.accepts(raw)) {
                target.set(value.path, value.storedDefault());
                corrected++;
            }
            if (value.comment != null) {
                target.setComment(value.path, value.comment);
            }
        }
        return corrected;
    }

    public static class ConfigValue<T> {
        private ModConfigSpec spec;
        final List<String> path;
        final T defaultValue;
        final String comment;
        private final Predicate<Object> validator;

        ConfigValue(List<String> path, T defaultValue, String comment, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.validator = validator;
        }

        boolean accepts(Object raw) {
            return validator.test(raw);
        }

        Object stored(T value) {
            return value;
        }

        Object storedDefault() {
            return stored(defaultValue);
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        public T get() {
            ModConfigSpec owner = spec;
            if (owner == null || owner.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            Object raw = owner.config.get(path);
            return raw == null || !accepts(raw) ? defaultValue : convert(raw);
        }

        public void set(T value) {
            spec.config.set(path, stored(value));
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, raw -> raw instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment, raw -> raw instanceof Number n && n.longValue() == n.doubleValue()
                    && n.longValue() >= min && n.longValue() <= max);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }

        public int getAsInt() {
            return get();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, String comment, double min, double max) {
            super(path, defaultValue, comment, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        private final Class<E> type;

        EnumValue(List<String> path, E defaultValue, String comment) {
            super(path, defaultValue, comment, raw -> isConstant(defaultValue.getDeclaringClass(), raw));
            this.type = defaultValue.getDeclaringClass();
        }

        private static boolean isConstant(Class<? extends Enum<?>> type, Object raw) {
            for (Enum<?> constant : type.getEnumConstants()) {
                if (constant.name().equals(raw)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        Object stored(E value) {
            return value.name();
        }

        @Override
        E convert(Object raw) {
            return Enum.valueOf(type, (String) raw);
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        /** Translation keys are for the config screen, which the stand-in host does not draw. */
        public Builder translation(String key) {
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            currentPath.add(name);
            sectionComments.put(List.copyOf(currentPath), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            return List.copyOf(path);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue, comment));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, comment, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, comment, min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            return add(new EnumValue<>(path(name), defaultValue, comment));
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(List.copyOf(values), sectionComments);
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }
}
