// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.core.runtime.uu;

public final class IndependentUuValueIndex {
    private IndependentUuValueIndex() {
    }

    /** An item priced in UU matter. */
    public record Key(String itemId) {
    }
}
