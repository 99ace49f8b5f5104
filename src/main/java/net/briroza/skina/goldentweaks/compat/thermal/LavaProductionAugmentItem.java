/*
 * Lava production augment whose tooltip is read from keys under
 * info.thermal.augment.lava_production., with a gold title line.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;

public class LavaProductionAugmentItem extends GTSpecializationAugmentItem {
    public LavaProductionAugmentItem(Item.Properties properties, CompoundTag augmentData) {
        super(properties, augmentData, "info.thermal.augment.lava_production.", ChatFormatting.GOLD);
    }
}
