// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;

/** Where a mob is walking to; done when it has no target. */
public class PathNavigation {
    private BlockPos target;

    public boolean moveTo(BlockPos pos) {
        this.target = pos;
        return true;
    }

    public BlockPos getTarget() {
        return target;
    }

    public boolean isDone() {
        return target == null;
    }

    public void stop() {
        target = null;
    }
}
