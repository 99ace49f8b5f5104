// Stand-in for Kaleidoscope Cookery, written from the mod's callers.
package com.github.ysbbbbbb.kaleidoscopecookery.blockentity.decoration;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class FruitBasketBlockEntity extends BlockEntity {
    public final List<ItemStack> items = new ArrayList<>();

    public FruitBasketBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public void putOn(ItemStack stack) {
        items.add(stack.copy());
        stack.setCount(0);
    }

    public void takeOut() {
        if (!items.isEmpty()) {
            items.removeLast();
        }
    }
}
