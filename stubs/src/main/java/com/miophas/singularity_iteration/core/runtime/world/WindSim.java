// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.core.runtime.world;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;

/** The wind of one level. */
public class WindSim {
    private static final Map<ServerLevel, WindSim> BY_LEVEL = new WeakHashMap<>();

    private double windStrength = 10.0D;

    public static WindSim get(ServerLevel level) {
        return BY_LEVEL.computeIfAbsent(level, ignored -> new WindSim());
    }

    /** The configured factor on all wind. */
    public static double globalMultiplier() {
        return 1.0D;
    }

    public double getWindStrength() {
        return windStrength;
    }

    public void setWindStrength(double windStrength) {
        this.windStrength = windStrength;
    }
}
