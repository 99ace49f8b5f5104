// Stand-in for Touhou Little Maid: Spell, written from the mod's callers.
package com.github.yimeng261.maidspell.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class YueLinglanBlockEntity {
    /** How many structure-trail ticks ran. */
    public int trailTicks;

    public void tickStructureTrail(ServerLevel level, BlockPos pos, long gameTime) {
        trailTicks++;
    }
}
