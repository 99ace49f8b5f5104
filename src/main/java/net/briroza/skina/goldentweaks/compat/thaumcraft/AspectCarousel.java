/*
 * Pages through a list by wall-clock time, keeping the last advance time and the current page for
 * each string key in one shared static map. start computes the first index of the page that is
 * due, window slices the list with it, and keyOf builds a key from the list's contents. Because
 * the key comes from the contents, a list whose contents change gets a fresh entry that starts at
 * page 0.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;

/**
 * Time-based carousel paging for aspect lists: lists too large to show at
 * once page through their entries, advancing one or more pages whenever the
 * page interval has elapsed since the last advance. All state is static.
 */
public final class AspectCarousel {

    /** Default milliseconds each page stays on screen. */
    private static final long DEFAULT_INTERVAL_MS = 2000L;

    /** Per key: {@code [lastAdvanceMs, currentPage]}. */
    private static final Map<String, long[]> STATES = new HashMap<>();

    private AspectCarousel() {}

    /**
     * Advances the carousel for {@code key} (at the default interval) and
     * returns the start index of the page currently due; {@code 0} whenever
     * paging is off ({@code total <= pageSize} or {@code pageSize <= 0}).
     */
    public static int start(String key, int total, int pageSize) {
        return start(key, total, pageSize, DEFAULT_INTERVAL_MS);
    }

    /** {@link #start(String, int, int)} with a per-call page interval. */
    public static int start(String key, int total, int pageSize, long intervalMs) {
        // When paging is off, this returns before any state is created or advanced.
        if (pageSize <= 0 || total <= pageSize) {
            return 0;
        }
        // The interval is clamped to at least 1 ms, so the division below can never divide by
        // zero.
        long interval = Math.max(1L, intervalMs);
        // This is ceiling division. For example, a total of 7 with a pageSize of 3 gives 3 pages,
        // and the last page holds only one entry.
        int pageCount = (total + pageSize - 1) / pageSize;
        long now = Util.getMillis();
        // A new key records the current time with page 0, so the first page stays up for a full
        // interval.
        long[] state = STATES.computeIfAbsent(key, k -> new long[] {now, 0L});
        long elapsed = now - state[0];
        if (elapsed >= interval) {
            state[0] = now;
            // Several missed intervals advance several pages at once. With a 2000 ms interval,
            // 4500 ms elapsed and 3 pages, the page moves from 2 to (2+2)%3 = 1. The extra 500 ms
            // is dropped because the time is reset to now.
            state[1] = (state[1] + Math.max(1L, elapsed / interval)) % pageCount;
        }
        // The modulo keeps the index inside the current pageCount even if the key's total has
        // shrunk since the page was stored. Page 1 with a pageSize of 3 starts at index 3.
        return (int) (state[1] % pageCount) * pageSize;
    }

    /** The current page window of {@code all} at the default interval. */
    public static <T> List<T> window(String key, List<T> all, int pageSize) {
        return window(key, all, pageSize, DEFAULT_INTERVAL_MS);
    }

    /** {@link #window(String, List, int)} with a per-call page interval. */
    public static <T> List<T> window(String key, List<T> all, int pageSize, long intervalMs) {
        int start = start(key, all.size(), pageSize, intervalMs);
        // When paging is off, the caller's own list comes back unchanged. Otherwise this returns a
        // subList view whose end is clamped: a start of 6 in a list of 7 gives the range 6 to 7.
        return start == 0 && (pageSize <= 0 || all.size() <= pageSize)
                ? all : all.subList(start, Math.min(start + pageSize, all.size()));
    }

    /** Stable content key so a list that changes content starts at page 0. */
    public static String keyOf(List<?> values) {
        // Each value's toString is followed by ';', so two lists with equal string forms in the
        // same order share one carousel state.
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            builder.append(value).append(';');
        }
        return builder.toString();
    }
}
