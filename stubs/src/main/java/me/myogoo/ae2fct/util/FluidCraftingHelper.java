// Stand-in for ae2fct (me.myogoo.ae2fct), written from the mod's callers.
package me.myogoo.ae2fct.util;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class FluidCraftingHelper {
    private FluidCraftingHelper() {
    }

    /** Whether the stack is ae2fct's virtual fluid item ("ae2fct:virtual_fluid"). */
    public static boolean isVirtualFluidItem(ItemStack stack) {
        var item = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("ae2fct", "virtual_fluid"));
        return item != null && stack.is(item);
    }
}
