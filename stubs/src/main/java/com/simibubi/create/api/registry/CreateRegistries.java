// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.api.registry;

import com.simibubi.create.api.contraption.storage.item.MountedItemStorageType;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreateRegistries {
    public static final ResourceKey<Registry<MountedItemStorageType<?>>> MOUNTED_ITEM_STORAGE_TYPE =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("create", "mounted_item_storage_type"));

    private CreateRegistries() {
    }
}
