// Stand-in for Flavor Immersed Daily, written from the mod's callers.
package com.flavor_immersed_daily.block.block.food;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class MultiStageInteractiveBlock extends Block {
    private final Item food;

    public MultiStageInteractiveBlock(Item food) {
        this.food = food;
    }

    protected Item foodItem() {
        return food;
    }
}
