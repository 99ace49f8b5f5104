// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.core.api.energy.storage;

import java.util.List;

import com.miophas.singularity_iteration.core.api.energy.ICableTier;

public enum CableTier implements ICableTier {
    LV(32L),
    MV(128L),
    HV(512L),
    EV(2048L),
    IV(8192L);

    private final long powerRating;

    CableTier(long powerRating) {
        this.powerRating = powerRating;
    }

    public long getPowerRating() {
        return powerRating;
    }

    public static List<CableTier> allTiers() {
        return List.of(values());
    }
}
