// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level;

/** A readable level. */
public interface LevelReader extends BlockAndTintGetter {
}
