// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.crafting;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/** The altar's maid summon: the new maid joins the level above the altar, with no owner yet. */
public class AltarRecipe {
    public void spawnOutputEntity(ServerLevel world, BlockPos pos) {
        EntityMaid maid = new EntityMaid(world);
        maid.setPos(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
        world.addFreshEntity(maid);
    }
}
