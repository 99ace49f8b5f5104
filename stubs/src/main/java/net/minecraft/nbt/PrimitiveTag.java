// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.nbt;

/** A number or string shown as a tag: what NbtOps hands out for the plain values a compound keeps. */
public record PrimitiveTag(Object value) implements Tag {
}
