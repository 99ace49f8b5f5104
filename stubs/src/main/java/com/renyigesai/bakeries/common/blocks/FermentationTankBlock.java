// Stand-in for Bakeries (com.renyigesai.bakeries), written from the mod's callers.
package com.renyigesai.bakeries.common.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A tank that ferments the flour put into it. */
public class FermentationTankBlock extends Block {
    private final Item wholeWheatFlour;
    private int flour;

    public FermentationTankBlock(Item wholeWheatFlour) {
        this.wholeWheatFlour = wholeWheatFlour;
    }

    public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hitResult) {
        if (stack.is(wholeWheatFlour)) {
            stack.shrink(1);
            flour++;
            return ItemInteractionResult.SUCCESS;
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    public int getFlour() {
        return flour;
    }
}
