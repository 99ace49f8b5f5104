// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.networking.ticking;

import appeng.api.networking.IGridNode;

public interface ITickManager {
    /** Wakes a sleeping device so it ticks again; tells whether it was asleep. */
    boolean alertDevice(IGridNode node);
}
