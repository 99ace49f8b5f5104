/*
 * Entry point that starts or restarts the projection at a host and resets its expiry timer.
 */
package net.briroza.skina.goldentweaks.content.multiblock.client;

import net.minecraft.core.BlockPos;

public final class GTMultiblockProjectionHandler {
    private GTMultiblockProjectionHandler() {
    }

    public static void show(BlockPos hostPos) {
        GTMultiblockProjection.show(hostPos);
    }
}
