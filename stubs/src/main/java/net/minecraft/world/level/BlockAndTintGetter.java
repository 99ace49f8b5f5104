// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface BlockAndTintGetter extends BlockGetter {
    /** The biome's water colour at the position, as RGB without alpha. */
    int getWaterColor(BlockPos pos);
}
