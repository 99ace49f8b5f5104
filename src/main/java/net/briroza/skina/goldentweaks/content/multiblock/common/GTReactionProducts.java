/*
 * Holds the latest product lines for each controller position in one static, thread-safe map
 * shared process-wide. put writes to it and get reads from it.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Map from a controller's packed block position to its most recent
 * per-craft product lines.
 */
public final class GTReactionProducts {
    /**
     * One product line: the output stack, how much of it one craft yields,
     * and the processing time in ticks.
     */
    public record Line(GTReactionStack stack, long amountPerCraft, int processingTime) {
        /** Per-second rate assuming one craft per processing time at full tilt. */
        public double perSecond() {
            // Twenty ticks make a second: 4 per craft every 40 ticks gives 4 * 20 / 40 = 2.0; a
            // time of zero or less gives 0 instead of dividing.
            return processingTime <= 0 ? 0.0 : amountPerCraft * 20.0 / processingTime;
        }
    }

    private static final Map<Long, List<Line>> PRODUCTS = new ConcurrentHashMap<>();

    private GTReactionProducts() {
    }

    public static void put(long pos, List<Line> lines) {
        // An empty list removes the entry, so get falls back to an empty list.
        if (lines.isEmpty()) {
            PRODUCTS.remove(pos);
        } else {
            // The stored list is an unmodifiable copy, so later changes to the caller's list don't
            // show.
            PRODUCTS.put(pos, List.copyOf(lines));
        }
    }

    public static List<Line> get(long pos) {
        return PRODUCTS.getOrDefault(pos, List.of());
    }
}
