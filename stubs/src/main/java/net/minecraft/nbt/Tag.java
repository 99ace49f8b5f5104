// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.nbt;

/** A value in an NBT tree. */
public interface Tag {
    Tag copy();
}
