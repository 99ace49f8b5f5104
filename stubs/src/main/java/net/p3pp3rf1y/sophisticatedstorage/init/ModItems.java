// Stand-in for Sophisticated Storage (net.p3pp3rf1y.sophisticatedstorage), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedstorage.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ModItems {
    /** The upgrades a storage block takes. */
    public static final TagKey<Item> STORAGE_UPGRADE_TAG =
            TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("sophisticatedstorage", "upgrade"));

    private ModItems() {
    }
}
