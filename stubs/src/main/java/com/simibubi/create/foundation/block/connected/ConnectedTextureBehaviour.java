// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.foundation.block.connected;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

/** Decides which faces of a block connect and which sheet they draw with. */
public interface ConnectedTextureBehaviour {
    CTSpriteShiftEntry getShift(BlockState state, Direction direction, TextureAtlasSprite sprite);

    CTType getDataType(BlockAndTintGetter level, BlockPos pos, BlockState state, Direction direction);

    boolean connectsTo(BlockState state, BlockState other, BlockAndTintGetter level, BlockPos pos, BlockPos otherPos, Direction face);

    /** The usual base: blocks connect to the same block. */
    abstract class Base implements ConnectedTextureBehaviour {
        @Override
        public boolean connectsTo(BlockState state, BlockState other, BlockAndTintGetter level, BlockPos pos, BlockPos otherPos, Direction face) {
            return state.getBlock() == other.getBlock();
        }
    }
}
