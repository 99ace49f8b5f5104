// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.blockentity.reactor;

import com.miophas.singularity_iteration.common.item.resource.mio_icif_nuclear_material;
import com.miophas.singularity_iteration.core.prefab.inventory.MachineItemHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** The nuke: eight slots of explosives and slot 8 for nuclear material. */
public class mio_icif_reactor_nuke extends BlockEntity {
    protected MachineItemHandler itemHandler = new MachineItemHandler(9);

    public mio_icif_reactor_nuke(BlockPos pos, BlockState state, BlockEntityType<?> type) {
        super(type, pos, state);
    }

    public MachineItemHandler getItemHandler() {
        return itemHandler;
    }

    public boolean canPlaceItem(int slot, ItemStack stack) {
        return slot == 8 ? stack.getItem() instanceof mio_icif_nuclear_material : slot < 8;
    }

    public float getTotalRadioactivity() {
        ItemStack fuel = itemHandler.getStackInSlot(8);
        return fuel.getItem() instanceof mio_icif_nuclear_material material ? material.getRadioactivity() * fuel.getCount() : 0.0F;
    }
}
