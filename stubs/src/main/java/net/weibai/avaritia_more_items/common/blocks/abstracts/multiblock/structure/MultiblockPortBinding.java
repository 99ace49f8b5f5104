// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.structure;

import net.minecraft.core.BlockPos;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.MultiblockPortTier;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.MultiblockPortTypes;

/** A port of a formed structure: its position, kind, direction and tier. */
public record MultiblockPortBinding(BlockPos pos, MultiblockPortTypes type, boolean isInput, MultiblockPortTier tier) {
}
