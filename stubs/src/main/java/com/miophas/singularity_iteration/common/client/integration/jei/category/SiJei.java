// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.client.integration.jei.category;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public final class SiJei {
    private SiJei() {
    }

    /** Each stack the ingredient accepts, sized to the count. */
    public static List<ItemStack> withCount(Ingredient ingredient, int count) {
        List<ItemStack> stacks = new ArrayList<>();
        for (ItemStack stack : ingredient.getItems()) {
            ItemStack sized = stack.copy();
            sized.setCount(count);
            stacks.add(sized);
        }
        return stacks;
    }
}
