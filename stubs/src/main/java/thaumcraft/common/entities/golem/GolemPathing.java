// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.entities.golem;

import net.minecraft.core.BlockPos;

/** Walks a golem to its work. */
class GolemPathing {
    private final ThaumcraftGolemEntity golem;

    GolemPathing(ThaumcraftGolemEntity golem) {
        this.golem = golem;
    }

    /** Starts the walk; false when the golem does not move. */
    public boolean moveToward(BlockPos pos) {
        return golem.getNavigation().moveTo(pos);
    }
}
