// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.core.runtime.uu;

public final class UuProcessingFamily {
    private UuProcessingFamily() {
    }

    /** How processing recipes get their UU price. */
    public enum PricingPolicy {
        SOLVED,
        REFERENCE_ONLY
    }
}
