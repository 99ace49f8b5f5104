// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** An orb worth some experience points, for each of the orbs merged into it. */
public class ExperienceOrb extends Entity {
    private final int value;
    /** How many orbs of this value were merged into this one. */
    private int count = 1;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(level);
        setPos(x, y, z);
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
