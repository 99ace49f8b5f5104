// Stand-in for Sophisticated Core (net.p3pp3rf1y.sophisticatedcore), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.neoforged.neoforge.items.ItemStackHandler;

/** A storage's upgrade slots. */
public class UpgradeHandler extends ItemStackHandler {
    public UpgradeHandler(int slots) {
        super(slots);
    }

    /** Grows or shrinks to the given number of slots, keeping the upgrades that still fit. */
    public void resize(int slots) {
        java.util.List<net.minecraft.world.item.ItemStack> kept = new java.util.ArrayList<>(stacks);
        setSize(slots);
        for (int slot = 0; slot < Math.min(slots, kept.size()); slot++) {
            stacks.set(slot, kept.get(slot));
        }
    }
}
