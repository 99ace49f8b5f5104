// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.biome;

/** A biome, which a world's data registries hold. */
public class Biome {
}
