// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.stack;

import net.minecraft.world.item.ItemStack;

public class EmiStack implements EmiIngredient {
    public static final EmiStack EMPTY = new EmiStack(ItemStack.EMPTY);

    private final ItemStack stack;

    private EmiStack(ItemStack stack) {
        this.stack = stack;
    }

    public static EmiStack of(ItemStack stack) {
        return stack.isEmpty() ? EMPTY : new EmiStack(stack);
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }
}
