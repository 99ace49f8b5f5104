// Stand-in for ae2cs (io.github.lounode.ae2cs), written from the mod's callers.
package io.github.lounode.ae2cs.common.machine.component;

import java.util.EnumMap;
import java.util.Map;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Per-side access to a machine's slots. A real extraction through a side checks that side's
 * policy; a simulated one does not.
 */
public class SideConfigComponent {
    private final AppEngInvComponent items;
    private final GenericStackInvComponent generic;
    private final Map<Direction, SidePolicy> policies = new EnumMap<>(Direction.class);

    public SideConfigComponent(AppEngInvComponent items, GenericStackInvComponent generic) {
        this.items = items;
        this.generic = generic;
    }

    public void setPolicy(Direction side, SidePolicy policy) {
        policies.put(side, policy);
    }

    public IItemHandler getItemHandler(Direction side) {
        SidePolicy policy = policies.getOrDefault(side, new SidePolicy(true, true));
        return new IItemHandler() {
            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                if (!simulate && !policy.allowExtract()) {
                    return ItemStack.EMPTY;
                }
                return items.extract(slot, amount, simulate);
            }
        };
    }

    /** The machine's own item access, which no side policy limits. */
    public IItemHandler getInternalItemHandler() {
        return new IItemHandler() {
            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                return items.extract(slot, amount, simulate);
            }
        };
    }

    public GenericStackHandler getGenericHandler(Direction side) {
        SidePolicy policy = policies.getOrDefault(side, new SidePolicy(true, true));
        return new GenericStackHandler() {
            @Override
            public long extract(int slot, AEKey key, long amount, Actionable mode) {
                if (mode == Actionable.MODULATE && !policy.allowExtract()) {
                    return 0;
                }
                return generic.extractStack(slot, key, amount, mode);
            }
        };
    }
}
