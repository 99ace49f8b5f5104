// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft;

public final class Util {
    /** Where the time comes from, in nanoseconds. */
    public static java.util.function.LongSupplier timeSource = System::nanoTime;

    private Util() {
    }

    public static long getMillis() {
        return timeSource.getAsLong() / 1_000_000L;
    }
}
