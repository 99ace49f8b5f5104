// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.api.bauble;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface IChestType {
    boolean isChest(BlockEntity chest);

    boolean canOpenByPlayer(BlockEntity chest, Player player);

    int getOpenCount(BlockGetter level, BlockPos pos, BlockEntity chest);
}
