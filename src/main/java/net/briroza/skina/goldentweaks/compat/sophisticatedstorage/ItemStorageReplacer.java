package net.briroza.skina.goldentweaks.compat.sophisticatedstorage;

import com.simibubi.create.api.contraption.storage.item.MountedItemStorage;

import net.minecraft.core.BlockPos;

/**
 * Replaces the mounted item storage at a contraption-local position.
 */
public interface ItemStorageReplacer {
    /**
     * Implementations swap the storage registered at the given contraption-local position for the
     * supplied one.
     */
    void gt$replaceItemStorage(BlockPos localPos, MountedItemStorage storage);
}
