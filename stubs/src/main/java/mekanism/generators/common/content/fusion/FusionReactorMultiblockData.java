// Stand-in for Mekanism Generators (mekanism.generators), written from the mod's callers.
package mekanism.generators.common.content.fusion;

import net.minecraft.world.level.Level;

/** The formed fusion reactor: its injection rate and the sizes of its water and steam tanks. */
public class FusionReactorMultiblockData {
    private int injectionRate = 2;
    private int maxWater = 1000;
    private long maxSteam = 1000;

    public void onCreated(Level world) {
    }

    public void setInjectionRate(int rate) {
        this.injectionRate = rate;
    }

    public int getMaxWater() {
        return maxWater;
    }

    public long getMaxSteam() {
        return maxSteam;
    }
}
