// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft;

public enum ChatFormatting {
    BLUE,
    AQUA,
    RED,
    GOLD,
    YELLOW,
    GREEN,
    GRAY,
    DARK_GRAY,
    WHITE
}
