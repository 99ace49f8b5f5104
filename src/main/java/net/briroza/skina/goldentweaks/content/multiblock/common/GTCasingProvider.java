/*
 * Declares a single lookup through which a block maps one of its states to a casing Block.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Implemented by blocks that can supply a casing block for a given block state.
 */
public interface GTCasingProvider {

    Block gtCasing(BlockState state);
}
