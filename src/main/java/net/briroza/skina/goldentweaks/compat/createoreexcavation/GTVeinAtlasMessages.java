/*
 * A static on/off flag that GoldenVeinFinderItem.recordToAtlas raises around its addVein loop. The
 * setters are package-private, while isBatch is public for any reader.
 */
package net.briroza.skina.goldentweaks.compat.createoreexcavation;

/**
 * Process-global "we are inside a batch" flag for CreateOreExcavation's Vein Atlas, set while
 * several veins are added in one go so that per-vein atlas messages can be held back.
 */
public final class GTVeinAtlasMessages {

    private static boolean batch;

    private GTVeinAtlasMessages() {}

    /** True while a batch is in progress. */
    public static boolean isBatch() {
        return batch;
    }

    static void beginBatch() {
        batch = true;
    }

    static void endBatch() {
        batch = false;
    }
}
