// Stand-in for Pipez (de.maxhenkel.pipez), written from the mod's callers.
package de.maxhenkel.pipez.blocks.tileentity;

import java.util.EnumSet;
import java.util.Set;

import com.lumengrid.pipezretriever.IRetrieveMode;

import net.minecraft.core.Direction;

/** A pipe's extracting end; pipezretriever adds the retrieve mode per side. */
public class PipeLogicTileEntity implements IRetrieveMode {
    public final Set<Direction> retrieving = EnumSet.noneOf(Direction.class);

    @Override
    public boolean isRetrieving(Direction side) {
        return retrieving.contains(side);
    }
}
