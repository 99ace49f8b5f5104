/*
 * Map key built from a stack's item and component map, leaving the count out; equality follows the
 * record's two fields.
 */
package net.briroza.skina.goldentweaks.compat.mekanicalcreate;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record ItemStackKey(Item item, DataComponentMap components) {

    public static ItemStackKey of(ItemStack stack) {
        return new ItemStackKey(stack.getItem(), stack.getComponents());
    }
}
