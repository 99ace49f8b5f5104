// Stand-in for Astral Sorcery (hellfirepvp.astralsorcery), written from the mod's callers.
package hellfirepvp.astralsorcery.common.util.level;

import net.minecraft.world.level.Level;

public final class DayTimeHelper {
    private DayTimeHelper() {
    }

    /** How much it is night, 0 by day to 1 at night (day ticks 13000 to 23000). */
    public static float getCurrentDaytimeDistribution(Level level) {
        long time = Math.floorMod(level.getDayTime(), 24000L);
        return time >= 13000L && time < 23000L ? 1.0F : 0.0F;
    }
}
