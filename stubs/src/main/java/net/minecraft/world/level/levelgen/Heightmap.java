// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE,
        MOTION_BLOCKING
    }
}
