// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.core.runtime.energy.grid;

import com.miophas.singularity_iteration.core.api.energy.storage.CableTier;

public final class EnergyNetGlobal {
    private EnergyNetGlobal() {
    }

    /** Source tiers count from 1 (LV). */
    public static int cableTierToSourceTier(CableTier tier) {
        return tier.ordinal() + 1;
    }
}
