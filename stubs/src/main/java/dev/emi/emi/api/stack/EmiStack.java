// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.stack;

import java.util.List;

import net.minecraft.core.component.DataComponentPatch;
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

    /** A fluid amount, in millibuckets. */
    public static EmiStack of(Fluid fluid, long amount) {
        return new FluidEmiStack(fluid, DataComponentPatch.EMPTY, amount);
    }

    /** For the other kinds of stack (fluids, ...), which answer the getters themselves. */
    protected EmiStack() {
        this(ItemStack.EMPTY);
    }

    /** What the stack is of: the item here, the fluid for a fluid stack. */
    public Object getKey() {
        return stack.getItem();
    }

    public DataComponentPatch getComponentChanges() {
        return DataComponentPatch.EMPTY;
    }

    public long getAmount() {
        return stack.getCount();
    }

    /** Same thing with the same data, whatever the amount. */
    public boolean isEqual(EmiStack other) {
        return java.util.Objects.equals(getKey(), other.getKey()) && getComponentChanges().equals(other.getComponentChanges());
    }

    @Override
    public List<EmiStack> getEmiStacks() {
        return List.of(this);
    }
}
