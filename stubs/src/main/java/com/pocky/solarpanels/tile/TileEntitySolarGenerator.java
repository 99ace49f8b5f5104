// Stand-in for Solar Panels (com.pocky.solarpanels), written from the mod's callers.
package com.pocky.solarpanels.tile;

import mekanism.common.util.WorldUtils;

import net.minecraft.world.level.Level;

public class TileEntitySolarGenerator {
    public float getBrightnessMultiplier(Level world) {
        return WorldUtils.getSunBrightness(world, 1.0F);
    }

    /** Whether a panel sees the sun, and how much it makes of its peak. */
    public static class SolarCheck {
        protected final Level world;
        private final float peakMultiplier;

        public SolarCheck(Level world, float peakMultiplier) {
            this.world = world;
            this.peakMultiplier = peakMultiplier;
        }

        public boolean canSeeSun() {
            return WorldUtils.getSunBrightness(world, 1.0F) > 0;
        }

        public float getGenerationMultiplier() {
            return canSeeSun() ? peakMultiplier : 0;
        }
    }
}
