// Stand-in for ae2cs (io.github.lounode.ae2cs), written from the mod's callers.
package io.github.lounode.ae2cs.common.machine.component;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;

/** A machine's generic slots. */
public class GenericStackInvComponent {
    private final GenericStack[] stacks;

    public GenericStackInvComponent(GenericStack... stacks) {
        this.stacks = stacks;
    }

    public GenericStack getStack(int slot) {
        return stacks[slot];
    }

    /** Takes up to amount of key from the slot (or, simulated, tells how much it would take). */
    public long extractStack(int slot, AEKey key, long amount, Actionable mode) {
        GenericStack stack = stacks[slot];
        if (stack == null || !stack.what().equals(key)) {
            return 0;
        }
        long taken = Math.min(amount, stack.amount());
        if (mode == Actionable.MODULATE) {
            stacks[slot] = taken == stack.amount() ? null : new GenericStack(key, stack.amount() - taken);
        }
        return taken;
    }

    /** What pipes and buses see at the machine's input port. */
    public GenericStackHandler getInputPortHandler() {
        return new GenericStackHandler() {
            @Override
            public long extract(int slot, AEKey key, long amount, Actionable mode) {
                return extractStack(slot, key, amount, mode);
            }
        };
    }
}
