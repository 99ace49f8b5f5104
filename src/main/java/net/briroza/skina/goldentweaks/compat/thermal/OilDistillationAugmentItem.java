/*
 * Oil distillation augment whose tooltip is read from keys under
 * info.thermal.augment.oil_distillation., with a gold title line.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;

public class OilDistillationAugmentItem extends GTSpecializationAugmentItem {
    public OilDistillationAugmentItem(Item.Properties properties, CompoundTag augmentData) {
        super(properties, augmentData, "info.thermal.augment.oil_distillation.", ChatFormatting.GOLD);
    }
}
