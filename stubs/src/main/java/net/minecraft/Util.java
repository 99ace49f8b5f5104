// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft;

import java.util.function.LongSupplier;

public final class Util {
    /** The clock the game reads its time from. */
    public static LongSupplier timeSource = System::nanoTime;

    private Util() {
    }

    public static long getMillis() {
        return timeSource.getAsLong() / 1_000_000L;
    }
}
