// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    protected DirectionProperty(String name) {
        super(name, Direction.class);
    }

    public static DirectionProperty create(String name) {
        return new DirectionProperty(name);
    }

    @Override
    public List<Direction> getPossibleValues() {
        return List.of(Direction.values());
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
