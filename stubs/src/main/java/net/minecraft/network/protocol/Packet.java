// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.network.protocol;

/** A message between client and server. */
public interface Packet<T> {
}
