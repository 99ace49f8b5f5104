// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/** A turn about the vertical axis. */
public enum Rotation {
    NONE,
    CLOCKWISE_90,
    CLOCKWISE_180,
    COUNTERCLOCKWISE_90;

    private static final Direction[] CLOCKWISE = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};

    public Direction rotate(Direction direction) {
        if (direction.getAxis().isVertical()) {
            return direction;
        }
        int at = java.util.Arrays.asList(CLOCKWISE).indexOf(direction);
        return CLOCKWISE[(at + ordinal()) % 4];
    }
}
