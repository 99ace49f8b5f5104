// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core;

public enum Direction {
    NORTH,
    SOUTH,
    WEST,
    EAST,
    UP,
    DOWN
}
