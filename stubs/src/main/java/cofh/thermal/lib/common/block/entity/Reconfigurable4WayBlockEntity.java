// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.lib.common.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A block entity whose four sides push outputs out and pull inputs in. */
public abstract class Reconfigurable4WayBlockEntity extends AugmentableBlockEntity {
    protected Reconfigurable4WayBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Pushes outputs to the neighbours; the stand-in machine has none, so nothing moves. */
    protected void transferOutput() {
    }

    /** Pulls inputs from the neighbours; the stand-in machine has none, so nothing moves. */
    protected void transferInput() {
    }
}
