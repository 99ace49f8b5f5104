// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.network;

/** The link between the client and one player on the server. */
public class Connection {
}
