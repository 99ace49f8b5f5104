// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.core.prefab.inventory;

/** How many item slots a machine has. */
public record SlotLayout(int slots) {
}
