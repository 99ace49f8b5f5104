// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

/** A named block-state property; its values are those of its value class (an enum's constants, true and false). */
public class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    public Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return valueClass;
    }

    @SuppressWarnings("unchecked")
    public List<T> getPossibleValues() {
        if (valueClass == Boolean.class) {
            return List.of((T) Boolean.TRUE, (T) Boolean.FALSE);
        }
        return valueClass.isEnum() ? List.of(valueClass.getEnumConstants()) : List.of();
    }

    public String getName(T value) {
        return value instanceof Enum<?> constant ? constant.name().toLowerCase(Locale.ROOT) : String.valueOf(value);
    }

    public Optional<T> getValue(String text) {
        return getPossibleValues().stream().filter(value -> getName(value).equals(text)).findFirst();
    }

    @Override
    public String toString() {
        return name;
    }
}
