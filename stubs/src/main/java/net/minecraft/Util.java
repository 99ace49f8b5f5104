// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft;

public final class Util {
    private Util() {
    }

    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }
}
