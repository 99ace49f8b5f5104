// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.stack;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;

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

    private Fluid fluid;
    private long amount;

    /** A fluid amount, in millibuckets. */
    public static EmiStack of(Fluid fluid, long amount) {
        EmiStack stack = new EmiStack(ItemStack.EMPTY);
        stack.fluid = fluid;
        stack.amount = amount;
        return stack;
    }

    /** The item or fluid this stack is of. */
    public Object getKey() {
        return fluid != null ? fluid : stack.getItem();
    }

    public long getAmount() {
        return fluid != null ? amount : stack.getCount();
    }

    /** For the stacks of other ingredient kinds, which answer the getters themselves. */
    protected EmiStack() {
        this(ItemStack.EMPTY);
    }
}
