/*
 * Decides whether a given specialization is in effect for a machine by looking only at the first
 * specialization augment fitted.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Helpers for {@link GTSpecializationAugment specialization} augments fitted to a machine.
 */
public final class ThermalSpecializations {
    private ThermalSpecializations() {}

    /**
     * Whether the first specialization augment in {@code augments} is {@code specialization};
     * {@code false} when no specialization is fitted.
     */
    public static boolean isActive(List<ItemStack> augments, Item specialization) {
        for (ItemStack stack : augments) {
            // Example: with augments [A, B], both specializations, asking about B gives false,
            // because A is found first and decides.
            if (stack.getItem() instanceof GTSpecializationAugment) {
                return stack.is(specialization);
            }
        }
        return false;
    }
}
