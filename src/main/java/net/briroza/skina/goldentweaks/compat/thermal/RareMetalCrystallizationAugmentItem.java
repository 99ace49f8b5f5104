/*
 * Rare metal crystallization augment whose tooltip is read from keys under
 * info.thermal.augment.rare_metal_crystallization., with a gold title line.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;

public class RareMetalCrystallizationAugmentItem extends GTSpecializationAugmentItem {
    public RareMetalCrystallizationAugmentItem(Item.Properties properties, CompoundTag augmentData) {
        super(properties, augmentData, "info.thermal.augment.rare_metal_crystallization.", ChatFormatting.GOLD);
    }
}
