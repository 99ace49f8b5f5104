// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
