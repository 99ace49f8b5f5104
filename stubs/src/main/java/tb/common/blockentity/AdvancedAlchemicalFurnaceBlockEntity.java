// Stand-in for Thaumic Bases (tb), written from the mod's callers.
package tb.common.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import tb.common.registry.TBBlockEntityTypes;
import thaumcraft.common.blockentities.AlchemicalFurnaceBlockEntity;

public class AdvancedAlchemicalFurnaceBlockEntity extends AlchemicalFurnaceBlockEntity {
    public AdvancedAlchemicalFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(TBBlockEntityTypes.ADVANCED_ALCHEMICAL_FURNACE.get(), pos, state);
    }
}
