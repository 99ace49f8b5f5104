// Stand-in for ae2cs (io.github.lounode.ae2cs), written from the mod's callers.
package io.github.lounode.ae2cs.common.block.entity;

/** The chamber doubles its speed for each acceleration card installed. */
public class EntropyVariationReactionChamberBlockEntity {
    public int accelerationCards;
    private int speedMultiplier = 1;

    public void onUpgradesChanged() {
        speedMultiplier = 1 << accelerationCards;
    }

    public int getSpeedMultiplier() {
        return speedMultiplier;
    }
}
