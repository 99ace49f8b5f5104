// Stand-in for Sophisticated Storage (net.p3pp3rf1y.sophisticatedstorage), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedstorage.block;

import net.minecraft.core.Direction;

/** Whether a barrel faces up, down, or neither. */
public enum VerticalFacing {
    NO(null),
    UP(Direction.UP),
    DOWN(Direction.DOWN);

    private final Direction direction;

    VerticalFacing(Direction direction) {
        this.direction = direction;
    }

    public Direction getDirection() {
        return direction;
    }
}
