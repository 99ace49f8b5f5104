// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.packs.repository;

public enum PackCompatibility {
    TOO_OLD,
    TOO_NEW,
    COMPATIBLE;

    public boolean isCompatible() {
        return this == COMPATIBLE;
    }
}
