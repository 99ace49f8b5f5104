// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.api.registry;

import com.simibubi.create.api.contraption.storage.item.MountedItemStorageType;

import net.minecraft.core.Registry;

public final class CreateBuiltInRegistries {
    public static final Registry<MountedItemStorageType<?>> MOUNTED_ITEM_STORAGE_TYPE =
            new Registry<>(CreateRegistries.MOUNTED_ITEM_STORAGE_TYPE);

    private CreateBuiltInRegistries() {
    }
}
