// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

/** Checks and moves a recipe's items and fluids through the ports' handlers. */
public final class MultiblockRecipeMatcher {
    private MultiblockRecipeMatcher() {
    }

    /** A copy of every slot of the handlers, in handler and slot order. */
    public static List<ItemStack> snapshotHandlers(List<IItemHandler> handlers) {
        List<ItemStack> out = new ArrayList<>();
        for (IItemHandler handler : handlers) {
            for (int slot = 0; slot < handler.getSlots(); slot++) {
                out.add(handler.getStackInSlot(slot).copy());
            }
        }
        return out;
    }

    /** Whether the stacks hold every wanted item in its count (same item and components). */
    public static boolean containsItems(List<ItemStack> wanted, List<ItemStack> available) {
        for (ItemStack want : wanted) {
            int have = 0;
            for (ItemStack stack : available) {
                if (ItemStack.isSameItemSameComponents(stack, want)) {
                    have += stack.getCount();
                }
            }
            int needed = 0;
            for (ItemStack other : wanted) {
                if (ItemStack.isSameItemSameComponents(other, want)) {
                    needed += other.getCount();
                }
            }
            if (have < needed) {
                return false;
            }
        }
        return true;
    }

    public static boolean containsFluids(List<FluidStack> wanted, List<FluidStack> available) {
        for (FluidStack want : wanted) {
            long have = available.stream().filter(stack -> stack.is(want.getFluid())).mapToLong(FluidStack::getAmount).sum();
            long needed = wanted.stream().filter(stack -> stack.is(want.getFluid())).mapToLong(FluidStack::getAmount).sum();
            if (have < needed) {
                return false;
            }
        }
        return true;
    }

    /** Whether the stacks all fit into the handlers together (simulated on copies). */
    public static boolean canInsertItems(List<ItemStack> stacks, List<IItemHandler> handlers) {
        List<ItemStack> slots = snapshotHandlers(handlers);
        List<Integer> limits = new ArrayList<>();
        for (IItemHandler handler : handlers) {
            for (int slot = 0; slot < handler.getSlots(); slot++) {
                limits.add(handler.getSlotLimit(slot));
            }
        }
        for (ItemStack stack : stacks) {
            int left = stack.getCount();
            for (int i = 0; i < slots.size() && left > 0; i++) {
                ItemStack held = slots.get(i);
                if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                    int moved = Math.min(left, limits.get(i) - held.getCount());
                    if (moved > 0) {
                        held.grow(moved);
                        left -= moved;
                    }
                }
            }
            for (int i = 0; i < slots.size() && left > 0; i++) {
                if (slots.get(i).isEmpty()) {
                    int moved = Math.min(left, limits.get(i));
                    slots.set(i, stack.copyWithCount(moved));
                    left -= moved;
                }
            }
            if (left > 0) {
                return false;
            }
        }
        return true;
    }

    /** Takes the wanted items out of the handlers; false (and nothing taken) when they are not all there. */
    public static boolean consumeItems(List<ItemStack> wanted, List<IItemHandler> handlers) {
        if (!containsItems(wanted, snapshotHandlers(handlers))) {
            return false;
        }
        for (ItemStack want : wanted) {
            int left = want.getCount();
            for (IItemHandler handler : handlers) {
                for (int slot = 0; slot < handler.getSlots() && left > 0; slot++) {
                    if (ItemStack.isSameItemSameComponents(handler.getStackInSlot(slot), want)) {
                        left -= handler.extractItem(slot, left, false).getCount();
                    }
                }
            }
        }
        return true;
    }

    /** Drains the wanted fluids from the handlers; false when they are not all there. */
    public static boolean consumeFluids(List<FluidStack> wanted, List<IFluidHandler> handlers) {
        for (FluidStack want : wanted) {
            long have = handlers.stream().mapToLong(handler -> handler.drain(want, IFluidHandler.FluidAction.SIMULATE).getAmount()).sum();
            if (have < want.getAmount()) {
                return false;
            }
        }
        for (FluidStack want : wanted) {
            int left = want.getAmount();
            for (IFluidHandler handler : handlers) {
                if (left > 0) {
                    left -= handler.drain(want.copyWithAmount(left), IFluidHandler.FluidAction.EXECUTE).getAmount();
                }
            }
        }
        return true;
    }
}
