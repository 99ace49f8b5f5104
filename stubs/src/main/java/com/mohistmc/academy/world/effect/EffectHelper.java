// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.world.effect;

import net.minecraft.server.level.ServerLevel;

public final class EffectHelper {
    /** How many bursts were shown. */
    public static int bursts;

    private EffectHelper() {
    }

    public static void glowBurst(ServerLevel level, double x, double y, double z, int count, float spread, int color, int lifetime, float size) {
        bursts++;
    }
}
