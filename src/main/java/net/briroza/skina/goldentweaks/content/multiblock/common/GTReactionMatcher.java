/*
 * Plans and checks recipe consumption against item and fluid pools that callers pass in and that
 * nothing here writes to. plan returns per-slot claims for the caller to apply, capacity gives how
 * many scaled multiples the stock covers, and matchesFluids tests fluid sufficiency. Item inputs
 * are filtered the same way in itemStock and take.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Matches recipe inputs against pooled inventory stacks.
 *
 * <p>Amounts are claimed against a separate array instead of mutating the
 * pooled stacks. Exact-match item inputs claim first, so an any-components
 * input can never take a stack an exact-match input needed.</p>
 */
public final class GTReactionMatcher {
    private GTReactionMatcher() {
    }

    /**
     * Plans consumption of every item input at the given total multiplier.
     *
     * @param inputs     recipe inputs
     * @param multiplier total consumption multiplier
     * @param pool       the pooled stack list (never mutated)
     * @return per-pool-stack claimed amounts, or {@code null} when any input
     *     cannot be fully satisfied
     */
    public static int[] plan(List<GTReactionStack> inputs, long multiplier, List<ItemStack> pool) {
        // used[i] holds the amount of pool slot i claimed so far; every take call shares it, so
        // later inputs see only what earlier ones left.
        int[] used = new int[pool.size()];
        for (GTReactionStack input : inputs) {
            if (input.kind() != GTReactionStack.Kind.ITEM || input.anyComponents()) continue;
            // Any unsatisfied input aborts the whole plan with null, and the partial claims are
            // discarded with it.
            if (!take(input, multiplier, pool, used)) return null;
        }
        for (GTReactionStack input : inputs) {
            if (input.kind() != GTReactionStack.Kind.ITEM || !input.anyComponents()) continue;
            if (!take(input, multiplier, pool, used)) return null;
        }
        return used;
    }

    /**
     * Returns how many times the inputs, scaled by {@code baseCopies}, fit
     * into the pooled stock: the floor of the smallest per-input stock ratio.
     *
     * @param inputs      recipe inputs
     * @param baseCopies  copies per multiple (at least 1)
     * @param itemPool    item pool
     * @param fluidPool   fluid pool
     * @return the number of multiples the stock covers; {@link Long#MAX_VALUE}
     *     when no input bounds it
     */
    public static long capacity(List<GTReactionStack> inputs, long baseCopies, List<ItemStack> itemPool,
                                List<FluidStack> fluidPool) {
        // A baseCopies below 1 is treated as 1.
        long copies = Math.max(1, baseCopies);
        long capacity = Long.MAX_VALUE;
        for (GTReactionStack input : inputs) {
            long needed = input.amount() * copies;
            if (needed <= 0) continue;
            long stock = switch (input.kind()) {
                case ITEM -> itemStock(input, itemPool);
                case FLUID -> fluidStock(input, fluidPool);
                default -> -1L;
            };
            if (stock < 0) continue; // stock unknown here: does not bound the capacity
            // Example: an item input of 2 at 3 copies needs 6, and 20 in stock allows 20 / 6 = 3;
            // a fluid input of 250 with 1000 stored allows 4; the result is the smaller value, 3.
            capacity = Math.min(capacity, stock / needed);
        }
        return capacity;
    }

    private static long itemStock(GTReactionStack input, List<ItemStack> pool) {
        Item item = input.item();
        // An unresolved id reports unknown stock, so capacity ignores the input instead of
        // returning 0.
        if (item == null) return -1;
        long stock = 0;
        for (ItemStack stack : pool) {
            if (stack.is(item) && (input.anyComponents() || matchesExactly(input, stack))) {
                stock += stack.getCount();
            }
        }
        return stock;
    }

    private static long fluidStock(GTReactionStack input, List<FluidStack> pool) {
        Fluid fluid = input.fluid();
        if (fluid == null) return -1;
        long stock = 0;
        for (FluidStack stack : pool) {
            if (stack.getFluid().equals(fluid)) stock += stack.getAmount();
        }
        return stock;
    }

    private static boolean take(GTReactionStack input, long multiplier, List<ItemStack> pool, int[] used) {
        Item item = input.item();
        if (item == null) return false;
        long needed = input.amount() * multiplier;
        if (needed <= 0) return true;
        // Example: with pool [5 A, 5 A], an exact input of 3 A at multiplier 2 needs 6, takes 5
        // from slot 0 and 1 from slot 1, and leaves used as [5, 1].
        for (int i = 0; i < pool.size() && needed > 0; i++) {
            ItemStack stack = pool.get(i);
            if (!stack.is(item)) continue;
            // Any-components inputs accept every stack of the item; the others need equal
            // components.
            if (!input.anyComponents() && !matchesExactly(input, stack)) continue;
            // free subtracts earlier claims, so exact inputs that ran first keep their share.
            long free = stack.getCount() - used[i];
            if (free <= 0) continue;
            int take = (int) Math.min(needed, free);
            used[i] += take;
            needed -= take;
        }
        return needed <= 0;
    }

    private static boolean matchesExactly(GTReactionStack input, ItemStack stack) {
        ItemStack required = input.toItemStack();
        // An empty required stack never matches, so an input whose item no longer resolves cannot
        // match exactly.
        return !required.isEmpty() && ItemStack.isSameItemSameComponents(required, stack);
    }

    // --- fluids ---------------------------------------------------------

    /**
     * Whether the stored fluid covers every fluid input at the given
     * multiplier.
     */
    public static boolean matchesFluids(List<GTReactionStack> inputs, long multiplier,
                                        List<FluidStack> pool) {
        for (GTReactionStack input : inputs) {
            if (input.kind() != GTReactionStack.Kind.FLUID) continue;
            Fluid fluid = input.fluid();
            // An unresolved fluid id fails the match outright, whereas capacity ignores it.
            if (fluid == null) return false;
            long need = input.amount() * multiplier;
            for (FluidStack stack : pool) {
                // Each fluid input is measured against the whole pool; unlike plan, nothing is
                // claimed between inputs.
                if (need <= 0) break;
                if (!stack.getFluid().equals(fluid)) continue;
                need -= stack.getAmount();
            }
            if (need > 0) return false;
        }
        return true;
    }

    /** Item outputs as concrete stacks. */
    public static List<ItemStack> itemOutputs(List<GTReactionStack> outputs) {
        List<ItemStack> out = new ArrayList<>();
        for (GTReactionStack entry : outputs) {
            if (entry.kind() != GTReactionStack.Kind.ITEM) continue;
            ItemStack stack = entry.toItemStack();
            // Entries whose item id no longer resolves yield an empty stack and are dropped.
            if (!stack.isEmpty()) out.add(stack);
        }
        return out;
    }
}
