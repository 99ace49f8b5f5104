// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.common.tile.factory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.block.prefab.BlockFactory;
import mekanism.common.inventory.slot.BasicInventorySlot;
import mekanism.common.tier.FactoryTier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A factory: its tier comes from its block; one input and one output slot of a stack each. */
public class TileEntityFactory extends BlockEntity {
    public FactoryTier tier;
    protected final List<IInventorySlot> inputSlots = new ArrayList<>();
    protected final List<IInventorySlot> outputSlots = new ArrayList<>();

    public TileEntityFactory(Holder<Block> blockProvider, BlockPos pos, BlockState state, List<?> errorTypes, Set<?> globalErrorTypes) {
        super(null, pos, state);
        this.tier = ((BlockFactory) blockProvider.value()).tier;
        inputSlots.add(new BasicInventorySlot(64));
        outputSlots.add(new BasicInventorySlot(64));
    }

    public List<IInventorySlot> getInputSlots() {
        return inputSlots;
    }

    public List<IInventorySlot> getOutputSlots() {
        return outputSlots;
    }
}
