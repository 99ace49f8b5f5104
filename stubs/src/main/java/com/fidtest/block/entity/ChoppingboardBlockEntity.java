// Stand-in for Fid's work blocks (com.fidtest), written from the mod's callers.
package com.fidtest.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/** A chopping board: three slots, saved with their size. */
public class ChoppingboardBlockEntity extends BlockEntity {
    private final ItemStackHandler inventory = new ItemStackHandler(3);

    public ChoppingboardBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        tag.put("inventory", inventory.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        inventory.deserializeNBT(registries, tag.getCompound("inventory"));
    }
}
