// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/** A flip across the x (LEFT_RIGHT: north/south swap) or z (FRONT_BACK: east/west swap) plane. */
public enum Mirror {
    NONE,
    LEFT_RIGHT,
    FRONT_BACK;

    public Direction mirror(Direction direction) {
        return switch (this) {
            case FRONT_BACK -> direction.getAxis() == Direction.Axis.X ? direction.getOpposite() : direction;
            case LEFT_RIGHT -> direction.getAxis() == Direction.Axis.Z ? direction.getOpposite() : direction;
            case NONE -> direction;
        };
    }
}
