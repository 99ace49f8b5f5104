// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level;

/** Blocks plus what their colour and light depend on. */
public interface BlockAndTintGetter extends BlockGetter {
}
