// Stand-in for Create Ore Excavation (com.tom.createores), written from the mod's callers.
package com.tom.createores.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** A chunk of one level. */
public final class DimChunkPos {
    public final Level level;
    public final int x;
    public final int z;

    public DimChunkPos(Level level, BlockPos pos) {
        this.level = level;
        this.x = pos.getX() >> 4;
        this.z = pos.getZ() >> 4;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DimChunkPos pos && pos.level == level && pos.x == x && pos.z == z;
    }

    @Override
    public int hashCode() {
        return (System.identityHashCode(level) * 31 + x) * 31 + z;
    }
}
