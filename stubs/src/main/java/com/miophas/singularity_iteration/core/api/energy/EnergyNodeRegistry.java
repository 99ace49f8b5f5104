// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.core.api.energy;

import net.minecraft.resources.ResourceLocation;

public final class EnergyNodeRegistry {
    private EnergyNodeRegistry() {
    }

    /** The packet size a generator block sends into the net; its own cap unless registered otherwise. */
    public static long generatorPacket(ResourceLocation blockId, long cap) {
        return cap;
    }
}
