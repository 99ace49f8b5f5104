// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.common.util;

import net.minecraft.world.level.Level;

public final class WorldUtils {
    private WorldUtils() {
    }

    /** 1 while the sun is up (the first half of the day), 0 at night. */
    public static float getSunBrightness(Level level, float partialTicks) {
        return level.getDayTime() % 24000L < 12000L ? 1.0F : 0.0F;
    }
}
