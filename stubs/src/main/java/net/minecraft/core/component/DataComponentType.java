// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core.component;

/** A kind of data an item stack can carry; compared by identity. */
public interface DataComponentType<T> {
}
