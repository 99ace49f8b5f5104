// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.api.contraption.storage;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;

/** A mounted storage whose contents are sent to clients when they change. */
public interface SyncedMountedStorage {
    boolean isDirty();

    void markClean();

    void afterSync(Contraption contraption, BlockPos localPos);
}
