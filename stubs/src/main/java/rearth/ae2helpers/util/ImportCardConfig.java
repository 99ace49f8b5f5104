// Stand-in for ae2helpers (rearth.ae2helpers), written from the mod's callers.
package rearth.ae2helpers.util;

import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

/** A result import card's settings: import only the expected results, and from which face. */
public record ImportCardConfig(boolean resultsOnly, @Nullable Direction overriddenDirection) {
    public static final ImportCardConfig DEFAULT = new ImportCardConfig(true, null);
}
