// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core;

/** A block position; packs into a long as x (26 bits), z (26 bits), y (12 bits). */
public record BlockPos(int x, int y, int z) {
    public static BlockPos of(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public long asLong() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    public int getY() {
        return y;
    }
}
