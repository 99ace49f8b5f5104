// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    private final List<Direction> values;

    protected DirectionProperty(String name, List<Direction> values) {
        super(name, Direction.class);
        this.values = values;
    }

    public static DirectionProperty create(String name) {
        return create(name, Direction.values());
    }

    /**
     * The stub does not check the values; Minecraft's enum property rejects an empty list or two
     * values with the same name.
     */
    public static DirectionProperty create(String name, Direction... values) {
        return new DirectionProperty(name, List.of(values));
    }

    @Override
    public List<Direction> getPossibleValues() {
        return values;
    }

    @Override
    public String getName(Direction value) {
        return value.name().toLowerCase(Locale.ROOT);
    }

    @Override
    public Optional<Direction> getValue(String text) {
        return getPossibleValues().stream().filter(direction -> getName(direction).equals(text)).findFirst();
    }
}
