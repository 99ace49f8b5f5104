// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.core.api.energy;

/** A voltage tier of cables and machines. */
public interface ICableTier {
}
