// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.network.protocol.game;

/** The client's side of the game connection. */
public interface ClientGamePacketListener {
}
