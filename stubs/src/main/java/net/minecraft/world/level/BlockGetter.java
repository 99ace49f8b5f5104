// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Something blocks can be read from; one that tells only tints (a stand-in lambda) holds air and no block entity. */
public interface BlockGetter {
    default BlockState getBlockState(BlockPos pos) {
        return net.minecraft.world.level.block.Blocks.AIR.defaultBlockState();
    }

    default BlockEntity getBlockEntity(BlockPos pos) {
        return null;
    }
}
