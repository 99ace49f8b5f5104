// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.common.util;

/** Yes, no, or leave it to the default. */
public enum TriState {
    TRUE,
    DEFAULT,
    FALSE;

    public boolean isTrue() {
        return this == TRUE;
    }
}
