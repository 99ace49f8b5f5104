// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.fusion;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** The reactor is authored facing north and turned a quarter clockwise per step. */
public final class FusionStructure {
    private FusionStructure() {
    }

    public static int turns(Direction facing) {
        return switch (facing) {
            case NORTH, DOWN, UP -> 0;
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            default -> 0;
        };
    }

    public static BlockPos turn(int x, int y, int z, int turns) {
        for (int i = 0; i < (turns & 3); i++) {
            int oldX = x;
            x = -z;
            z = oldX;
        }
        return new BlockPos(x, y, z);
    }
}
