// Stand-in for Thaumic Horizons (com.kentington.thaumichorizons), written from the mod's callers.
package com.kentington.thaumichorizons.common.vat;

import java.util.stream.Stream;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.crafting.ICustomIngredient;

/** The ingredients of the vat's infusions, as Thaumcraft 4 wrote them. */
public final class LegacyInfusionIngredients {
    private LegacyInfusionIngredients() {
    }

    /** Exactly the item's own default stack: same item, undamaged. */
    public static Ingredient exact(Item item) {
        return new Ingredient(new ICustomIngredient() {
            @Override
            public boolean test(ItemStack stack) {
                return stack.is(item) && stack.getDamageValue() == 0;
            }

            @Override
            public Stream<ItemStack> getItems() {
                return Stream.of(new ItemStack(item));
            }
        });
    }
}
