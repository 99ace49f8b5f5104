// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.content.contraptions;

import java.util.Map;

import com.simibubi.create.api.contraption.storage.fluid.MountedFluidStorage;
import com.simibubi.create.api.contraption.storage.item.MountedItemStorage;

import net.minecraft.core.BlockPos;

/** The storages of a contraption, as the server sends them to its clients. */
public record MountedStorageSyncPacket(int contraptionId, Map<BlockPos, MountedItemStorage> items,
        Map<BlockPos, MountedFluidStorage> fluids) {
}
