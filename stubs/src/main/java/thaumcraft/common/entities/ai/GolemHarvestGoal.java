// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.entities.ai;

import net.minecraft.core.BlockPos;

import thaumcraft.common.entities.golem.ThaumcraftGolemEntity;

/** Harvests grown crops near the golem's home. */
public class GolemHarvestGoal {
    private final ThaumcraftGolemEntity golem;

    public GolemHarvestGoal(ThaumcraftGolemEntity golem) {
        this.golem = golem;
    }

    /** Within two blocks of the crop. */
    public boolean withinHarvestReach(BlockPos pos) {
        return golem.blockPosition().distSqr(pos) <= 4;
    }

    /** Where to stand to harvest the crop: the block beside it. */
    public BlockPos workStandPosition(BlockPos target) {
        return target.offset(1, 0, 0);
    }
}
