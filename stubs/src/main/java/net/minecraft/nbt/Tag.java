// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.nbt;

public interface Tag {
}
