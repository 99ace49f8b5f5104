// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.lib.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class CropUtils {
    private CropUtils() {
    }

    /** Whether a harvesting golem should take the block: anything but air and farmland. */
    public static boolean isGrownCrop(LevelReader level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return !state.is(Blocks.AIR) && !state.is(Blocks.FARMLAND);
    }
}
