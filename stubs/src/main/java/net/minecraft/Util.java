// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Util {
    /** Where the time comes from, in nanoseconds. */
    public static java.util.function.LongSupplier timeSource = System::nanoTime;

    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "IO-Worker");
        thread.setDaemon(true);
        return thread;
    });

    private Util() {
    }

    public static long getMillis() {
        return timeSource.getAsLong() / 1_000_000L;
    }

    public static Executor ioPool() {
        return IO_POOL;
    }
}
