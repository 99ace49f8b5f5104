// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
