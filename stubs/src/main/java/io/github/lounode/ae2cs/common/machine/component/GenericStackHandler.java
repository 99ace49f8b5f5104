// Stand-in for ae2cs (io.github.lounode.ae2cs), written from the mod's callers.
package io.github.lounode.ae2cs.common.machine.component;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;

/** Access to a machine's generic (item, fluid, ...) slots. */
public interface GenericStackHandler {
    long extract(int slot, AEKey key, long amount, Actionable mode);
}
