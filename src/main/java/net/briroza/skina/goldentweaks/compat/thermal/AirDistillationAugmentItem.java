/*
 * Binds the shared specialization augment base to the air-distillation tooltip keys in gold. The
 * item properties and augment NBT given by the caller go straight through to the base.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;

/**
 * Air-distillation specialization augment. Behavior is inherited from
 * {@link GTSpecializationAugmentItem}; this subclass only fixes the tooltip
 * translation-key prefix and text color.
 */
public class AirDistillationAugmentItem extends GTSpecializationAugmentItem {

    /**
     * augmentData is handed on untouched, and this class keeps no state of its own.
     */
    public AirDistillationAugmentItem(Item.Properties properties, CompoundTag augmentData) {
        super(properties, augmentData, "info.thermal.augment.air_distillation.", ChatFormatting.GOLD);
    }

}
