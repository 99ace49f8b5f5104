// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.network.protocol;

/** A packet handled by a listener of type T. */
public interface Packet<T> {
}
