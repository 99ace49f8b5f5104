// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level;

/** A view of blocks that models are drawn from. */
public interface BlockAndTintGetter {
}
