// Stand-in for Mekanism More Machine (com.jerry.mekmm), written from the mod's callers.
package com.jerry.mekmm.common.util;

import mekanism.common.util.WorldUtils;

import net.minecraft.world.level.Level;

public final class WorldUtil {
    private WorldUtil() {
    }

    /** Whether a solar machine sees the sun, and how much it makes of its peak. */
    public static class SolarCheck {
        protected final Level world;
        protected float peakMultiplier;

        public SolarCheck(Level world, float peakMultiplier) {
            this.world = world;
            this.peakMultiplier = peakMultiplier;
        }

        public boolean canSeeSun() {
            return WorldUtils.getSunBrightness(world, 1.0F) > 0;
        }

        public float getProductionMultiplier() {
            return canSeeSun() ? peakMultiplier : 0;
        }
    }
}
