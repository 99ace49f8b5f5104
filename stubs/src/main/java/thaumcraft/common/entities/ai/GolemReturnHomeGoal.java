// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.entities.ai;

import thaumcraft.common.entities.golem.ThaumcraftGolemEntity;

/** Walks the golem back home when it has strayed. */
public class GolemReturnHomeGoal {
    private final ThaumcraftGolemEntity golem;

    public GolemReturnHomeGoal(ThaumcraftGolemEntity golem) {
        this.golem = golem;
    }

    public boolean canUse() {
        return golem.hasHome() && !golem.blockPosition().equals(golem.home());
    }
}
