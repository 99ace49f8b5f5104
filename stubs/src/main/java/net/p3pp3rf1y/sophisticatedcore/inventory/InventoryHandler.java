// Stand-in for Sophisticated Core (net.p3pp3rf1y.sophisticatedcore), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedcore.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import net.neoforged.neoforge.items.ItemStackHandler;

/** A storage's slots; listeners hear of each slot that changes. */
public class InventoryHandler extends ItemStackHandler {
    private final List<IntConsumer> listeners = new ArrayList<>();

    public InventoryHandler(int slots) {
        super(slots);
    }

    public void addListener(IntConsumer listener) {
        listeners.add(listener);
    }

    @Override
    protected void onContentsChanged(int slot) {
        listeners.forEach(listener -> listener.accept(slot));
    }

    /** Grows or shrinks to the given number of slots, keeping the stacks that still fit. */
    public void resize(int slots) {
        List<net.minecraft.world.item.ItemStack> kept = new ArrayList<>(stacks);
        setSize(slots);
        for (int slot = 0; slot < Math.min(slots, kept.size()); slot++) {
            stacks.set(slot, kept.get(slot));
        }
    }
}
