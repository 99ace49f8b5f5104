// Stand-in for FTB Chunks (dev.ftb.mods.ftbchunks), written from the mod's callers.
package dev.ftb.mods.ftbchunks;

import dev.ftb.mods.ftbchunks.api.Protection;

/** The protections of FTB Chunks' configuration. */
public class FTBChunksExpected {
    private static final Protection BLOCK_BREAK = new Protection("block_break");

    public static Protection getBlockBreakProtection() {
        return BLOCK_BREAK;
    }
}
