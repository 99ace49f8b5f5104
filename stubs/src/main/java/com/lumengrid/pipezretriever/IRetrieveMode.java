// Stand-in for pipezretriever (com.lumengrid.pipezretriever), written from the mod's callers.
package com.lumengrid.pipezretriever;

import net.minecraft.core.Direction;

public interface IRetrieveMode {
    boolean isRetrieving(Direction side);
}
