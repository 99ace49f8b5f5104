// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.levelgen.structure.placement;

/** Places one structure in each spacing x spacing grid cell of chunks, kept separation chunks from the next cell. */
public class RandomSpreadStructurePlacement {
    private final int spacing;
    private final int separation;

    public RandomSpreadStructurePlacement(int spacing, int separation) {
        this.spacing = spacing;
        this.separation = separation;
    }

    public int spacing() {
        return spacing;
    }

    public int separation() {
        return separation;
    }
}
