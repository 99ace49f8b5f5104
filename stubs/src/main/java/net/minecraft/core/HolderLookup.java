// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core;

public interface HolderLookup<T> {
    /** Access to the registries of a world. */
    interface Provider {
    }
}
