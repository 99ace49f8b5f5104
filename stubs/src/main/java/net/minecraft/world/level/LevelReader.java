// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** A readable level. */
public interface LevelReader extends BlockAndTintGetter {
    @Override
    BlockState getBlockState(BlockPos pos);
}
