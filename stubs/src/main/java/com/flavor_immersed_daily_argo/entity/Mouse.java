// Stand-in for Flavor Immersed Daily: Argo, written from the mod's callers.
package com.flavor_immersed_daily_argo.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Mouse extends Mob {
    private BlockPos eating;

    public Mouse(Level level) {
        super(level);
    }

    public void startEating(BlockPos pos) {
        this.eating = pos;
    }

    public BlockPos getEating() {
        return eating;
    }
}
