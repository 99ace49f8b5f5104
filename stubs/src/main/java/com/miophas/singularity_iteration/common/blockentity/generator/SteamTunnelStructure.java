// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.blockentity.generator;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** The steam tunnel: a 3x3 tube three deep behind its controller, which sits in the outside face. */
public final class SteamTunnelStructure {
    public enum Role {
        CONTROLLER,
        INTERIOR,
        CASING
    }

    private SteamTunnelStructure() {
    }

    public static Map<BlockPos, Role> layout(BlockPos origin, Direction outside) {
        // Inward runs against the outside face; across runs along the face.
        int inX = switch (outside) { case WEST -> 1; case EAST -> -1; default -> 0; };
        int inZ = switch (outside) { case NORTH -> 1; case SOUTH -> -1; default -> 0; };
        Map<BlockPos, Role> cells = new LinkedHashMap<>();
        for (int depth = 0; depth < 3; depth++) {
            for (int across = -1; across <= 1; across++) {
                for (int up = -1; up <= 1; up++) {
                    BlockPos pos = origin.offset(inX * depth + inZ * across, up, inZ * depth + inX * across);
                    boolean centre = across == 0 && up == 0;
                    cells.put(pos, centre && depth == 0 ? Role.CONTROLLER : centre && depth == 1 ? Role.INTERIOR : Role.CASING);
                }
            }
        }
        return cells;
    }
}
