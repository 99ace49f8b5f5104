// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.util;

import net.minecraft.world.entity.LivingEntity;

public final class RadiationProtectionUtil {
    private RadiationProtectionUtil() {
    }

    /** Whether the entity wears a full hazmat suit; the stand-in host has no such suit, so nobody does. */
    public static boolean isRadiationProtected(LivingEntity entity) {
        return false;
    }
}
