// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}
