// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core;

public interface HolderLookup {
    /** Looks up registry entries while data is read or written. */
    interface Provider {
    }
}
