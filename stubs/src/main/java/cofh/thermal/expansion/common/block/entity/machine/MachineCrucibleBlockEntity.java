// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.expansion.common.block.entity.machine;

import cofh.thermal.core.util.managers.machine.CrucibleRecipeManager;
import cofh.thermal.lib.common.block.entity.MachineBlockEntity;

import net.minecraft.core.BlockPos;

public class MachineCrucibleBlockEntity extends MachineBlockEntity {
    /**
     * Takes only a position, unlike Thermal's block entity, which also takes the block state.
     */
    public MachineCrucibleBlockEntity(BlockPos pos) {
        super(pos, 1, 0, 0, 1);
    }

    @Override
    protected boolean cacheRecipe() {
        curRecipe = CrucibleRecipeManager.instance().getRecipe(this);
        if (curRecipe != null) {
            itemInputCounts = curRecipe.getInputItemCounts(this);
            fluidInputCounts = curRecipe.getInputFluidCounts(this);
        }
        return curRecipe != null;
    }
}
