// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.client.model;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;

/** The model of a fluid container (bucket) whose fluid layer is drawn from the contained fluid. */
public class DynamicFluidContainerModel {
    /** Tints the fluid layer (index 1) with the contained fluid's client tint. */
    public static class Colors implements ItemColor {
        @Override
        public int getColor(ItemStack stack, int tintIndex) {
            if (tintIndex != 1 || !(stack.getItem() instanceof BucketItem bucket)) {
                return -1;
            }
            return IClientFluidTypeExtensions.of(bucket.content.getFluidType()).getTintColor();
        }
    }
}
