// Stand-in for Sophisticated Storage (net.p3pp3rf1y.sophisticatedstorage), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedstorage.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.properties.WoodType;

public class WoodStorageBlockItem {
    /** The block's name, with the wood's name when it has one. */
    public static Component getDisplayName(String descriptionId, WoodType woodType) {
        return woodType == null ? Component.translatable(descriptionId)
                : Component.translatable(descriptionId + ".wood", Component.translatable("wood_name.sophisticatedstorage." + woodType.name()));
    }
}
