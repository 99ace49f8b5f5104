// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.sounds;

import java.io.Closeable;

public interface AudioStream extends Closeable {
}
