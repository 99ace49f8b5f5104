// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.energy;

import net.minecraft.world.level.block.entity.BlockEntity;

/** Generator rates after the configured output multiplier. */
public final class GeneratorOutput {
    private GeneratorOutput() {
    }

    public static double multiplier(BlockEntity generator) {
        return 1.0D;
    }

    public static long rate(BlockEntity generator, long base) {
        return (long) (base * multiplier(generator));
    }
}
