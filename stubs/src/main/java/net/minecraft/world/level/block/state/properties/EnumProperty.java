// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    protected EnumProperty(String name, Class<T> valueClass) {
        super(name, valueClass);
    }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> valueClass) {
        return new EnumProperty<>(name, valueClass);
    }

    @Override
    public List<T> getPossibleValues() {
        return List.of(getValueClass().getEnumConstants());
    }

    @Override
    public String getName(T value) {
        // Lowercases the constant's name, where vanilla uses the enum's serialized name.
        return value.name().toLowerCase(Locale.ROOT);
    }

    @Override
    public Optional<T> getValue(String text) {
        return Arrays.stream(getValueClass().getEnumConstants()).filter(value -> getName(value).equals(text)).findFirst();
    }
}
