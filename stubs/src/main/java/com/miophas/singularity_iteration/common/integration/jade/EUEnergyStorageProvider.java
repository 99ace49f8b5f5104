// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.integration.jade;

import com.miophas.singularity_iteration.core.api.energy.ICableTier;

import net.minecraft.world.level.block.entity.BlockEntity;

/** Jade's energy line for mio_icif machines. */
public final class EUEnergyStorageProvider {
    private EUEnergyStorageProvider() {
    }

    /** The tier shown for the block; the configured one. */
    public static ICableTier currentTier(BlockEntity target, ICableTier configured) {
        return configured;
    }
}
