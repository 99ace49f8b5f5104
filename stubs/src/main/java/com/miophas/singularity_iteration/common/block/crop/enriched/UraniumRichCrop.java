// Stand-in for mio_icif (Singularity Iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.block.crop.enriched;

import net.minecraft.world.level.block.Block;

public class UraniumRichCrop extends Block {
}
