// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.core.api.multiblock;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/** A multiblock's shape: each placement's key lists the blocks allowed there. */
public record StructureBlueprint(ResourceLocation id, Key controller, BlockPos controllerPos, int sizeX, int sizeY, int sizeZ,
        List<Placement> placements, Map<String, Key> keys) {

    public record Key(List<BlockRef> blocks) {
    }

    public record BlockRef(ResourceLocation block) {
    }

    public record Placement(BlockPos pos, Key key) {
    }
}
