// Stand-in for Create Ore Excavation (com.tom.createores), written from the mod's callers.
package com.tom.createores.block;

import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;

/** A block that is part of a multiblock machine. */
public interface MultiblockPart {
    /** The part the machine is placed by; it knows the machine's footprint for each facing. */
    interface MultiblockMainPart {
        Vec3i getStart(Direction facing);

        Vec3i getSize(Direction facing);
    }
}
